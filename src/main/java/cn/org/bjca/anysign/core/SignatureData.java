package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignatureData
{
  public String ImageFMT;
  public String Image = null;
  public Bitmap signature = null;
  public String pointStrackString = null;
  @Deprecated
  public boolean antialias = true;
  /**
   * -16777216 is 0xFF000000, opaque black.
   */
  public int penColor = -16777216;
  public int penSize = 6;
  public boolean isdistinguish = false;
  
  /**
   * Converts the signature bitmap into a Base64 PNG in Image and sets ImageFMT. A null bitmap does
   * nothing.
   */
  public final void encodeImage()
  {
    if (signature == null) {
      return;
    }
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value has no effect.
      signature.compress(Bitmap.CompressFormat.PNG, 100, stream);
      stream.flush();
      // The bitmap is recycled and nulled, so a second call does nothing.
      signature.recycle();
      signature = null;
      // Flag 2 is Base64.NO_WRAP: one line with no line breaks.
      Image = Base64.encodeToString(stream.toByteArray(), 2);
      ImageFMT = "image/png";
      stream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
