/*
 * Holds one signature result and its pen settings. encodeImage turns the signature bitmap into
 * Base64 PNG text in Image, sets ImageFMT and releases the bitmap.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.graphics.Color;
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
  public int penColor = Color.BLACK;
  public int penSize = 6;
  public boolean isdistinguish = false;
  
  public final void encodeImage()
  {
    // With no bitmap, nothing changes and Image keeps its previous value.
    if (signature == null) {
      return;
    }
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      signature.compress(Bitmap.CompressFormat.PNG, 100, stream);
      stream.flush();
      // The bitmap is recycled and set to null after compressing, so a second call returns early.
      // If flush throws an IOException, Image and ImageFMT stay as they were. NO_WRAP produces a
      // single line with no newlines.
      signature.recycle();
      signature = null;
      Image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
      ImageFMT = "image/png";
      stream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
