/*
 * A text pad that shows its text in the applet status line when used, or when a space is typed
 * into it. Copying keeps the subclass, and an erased pad shows nothing and prints as its own blank
 * marker.
 */
package ap.toontalk;

public class TTTextToSpeechSound extends TTText
{
  public TTTextToSpeechSound(String s, boolean erased)
    {
      super(s, erased);
    }

  public TTTextToSpeechSound(String s)
    {
      this(s,false);
    }

  public TTObject copy(TTObject secretary)
    {
      return new TTTextToSpeechSound(buffer.toString(),erased);
    }

  public TTObject keyboard(char keyValue, boolean shift, boolean control, int line_count) throws TTException
    {
      // the space bar also speaks the text
      if (!erased && keyValue == ' ')
	use();
      // The status line is set before the superclass appends the space, so it shows the text
      // without that space.
      return super.keyboard(keyValue,shift,control,line_count);
    }


  public void use() throws TTException
  {
    if (erased) return;
    TT.APPLET.showStatus(getText());
  }

  public String toString()
    {
      if (erased) return "BLANK_TEXT_TO_SPEECH_SOUND";
      else return super.toString();
    }
}
