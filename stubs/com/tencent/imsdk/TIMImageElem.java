// Stand-in for Tencent IM SDK: an image element; sending stores a copy of the file and reads its size.
package com.tencent.imsdk;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class TIMImageElem extends TIMElem {
  private final List<TIMImage> imageList = new ArrayList<>();
  private String path;

  public void setPath(String path) {
    this.path = path;
  }

  public List<TIMImage> getImageList() {
    return imageList;
  }

  @Override
  void store(TIMManager manager) throws IOException {
    File copy = manager.store(path);
    BufferedImage image = ImageIO.read(copy);
    if (image == null) {
      throw new IOException("not an image: " + path);
    }
    // Only one image is listed, while the real SDK lists original, large and thumbnail versions.
    imageList.add(new TIMImage(copy.length(), image.getWidth(), image.getHeight(), copy.getName(),
        copy.toURI().toString()));
  }
}
