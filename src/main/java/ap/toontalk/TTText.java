package ap.toontalk;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A text pad. When erased it shows as blank, matches any text, and is replaced by the first text
 * dropped on it.
 */
public class TTText extends TTObject
{
  StringBuffer buffer;
  boolean erased = false;
  Color color = Color.black;

  /**
   * Starts at -1. Only multi-line editing reads it, and TT.keyboardBody returns the new value.
   */
  int insertion_point = -1;
  
  public TTText(String s)
    {
      buffer = new StringBuffer(s);
    }

  public TTText(String s, boolean erased)
    {
      buffer = new StringBuffer(s);
      this.erased = erased;
    }

  public TTText(StringBuffer s, boolean erased)
    {
      buffer = s;
      this.erased = erased;
    }

  public TTText() { }  // for use by subclasses

  public TTText(StringBuffer sb)
    {
      this(sb,false);
    }

  public String getText()
    {
      return buffer.toString();
    }

  public void setText(String s)
    {
      buffer = new StringBuffer(s);
    }

  public boolean isErased()
    {
      return erased;
    }

  public TTObject gets(TTObject dropped) throws TTException
    // dropped something on this text pad -- it is added at the end
    {
      sideGets(dropped,true);
      return this;
    }

  public void sideGets(TTObject dropped, boolean at_end) throws TTException
    {
      // An erased pad takes the dropped object's text as is, without looking under it with onTop.
      // It then becomes unerased.
      if (erased)
	{
	  String dropped_text = dropped.getText();
	  if (dropped_text == null)
	    throw new TTException("Thing dropped on an erased text pad did not have a text value.");
	  else
	    {
	      // set the text and then set it to unerased
	      setText(dropped_text);
	      restore();
	      clean_count = 0;
	      return;
	    }
	}
      // Only the object on top of the dropped one, dereferenced, decides whether it is text or a
      // number.
      TTObject robot_dropped = dropped.onTop().dereference();
      // Every exception raised in this block is rethrown as a TTFatalException, including the
      // TTException for an unknown type.
      try {
        if (robot_dropped instanceof TTText)
	  {
	    String dropped_string = robot_dropped.getText();
	    if (at_end)
              buffer.append(dropped_string);
	    else buffer.insert(0,dropped_string);
	  }
        else if (robot_dropped instanceof TTNumber)
	  {
	    // increase letter of dropped text pad by this number of steps in the alphabet
	    int offset = (int) robot_dropped.getLongValue();
	    // A dropped number shifts the last letter when dropped at the end, otherwise the first. On
	    // an empty buffer charAt throws, and that ends up as a TTFatalException.
	    int place_to_drop = at_end ? buffer.length()-1 : 0;
	    char dropped_letter = buffer.charAt(place_to_drop);
	    buffer.setCharAt(place_to_drop,TTAlphabet.nextLetter(dropped_letter,offset));
	  }
	else throw new TTException("Text "+this+" didn't know what to do with "+robot_dropped+
      		                   " whose class is "+robot_dropped.getClass());
        // Zeroed on every change. paint increments it.
        clean_count = 0;
      } catch (Exception e) {
        throw new TTFatalException("Some problem using strings occured: "+e);
      }
    }

  public boolean matches(TTObject local) throws TTException
    {
      // A local object without text never matches, not even an erased pad.
      if (local.getText() == null) return false;
      if (erased) return true; // anything whatsoever is satisfactory
      return getText().equals(local.getText());
    }

  public String toString()
    {
      if (erased) return "BLANK_TEXT";
      else return getText();
    }

  public TTObject copy(TTObject secretary)
    {
      // returns a newly created TTText that has a copy of the buffer of this
      return new TTText(new StringBuffer(buffer.toString()),erased);
    }

  public TTObject keyboard(char keyValue, boolean shift, boolean control, int line_count) throws TTException
    {
      // the following will ignore intricacies of text editing -- just append the characters to the buffer
      if (line_count > 1)
	{
	  // editing of multi-line TTText
	  insertion_point = TT.keyboardBody(keyValue,control,shift,erased,buffer,insertion_point,true);
	  return this;
	}
      else if (keyValue == '\b')
	{
	  // Rubout on an empty buffer only prints a message and leaves the buffer unchanged.
	  if (buffer.length() == 0)
	    {
	      System.out.println("Tried to rubout an empty string.");
	      return null;
	    }
	  buffer.setLength(buffer.length()-1);
	}
      else buffer.append(keyValue);
      return null;
    }

  public boolean startsWith(TTText sample_text)
    {
      return toString().startsWith(sample_text.toString());
    }

  public void erase()
    {
      erased = true;
    }

  public void restore()
    {
      erased = false;
    }

  /**
   * Counts one line plus one per '\r' after index 0, so "a\rb" gives 2. An erased pad counts its
   * "BLANK_TEXT" label.
   */
  protected int lineCount()
   {
     // size is number of lines
     String string = toString();
     int size = 1;
     int newline_index = string.indexOf('\r');
     while(newline_index > 0)
       {
	 size++;
	 newline_index = string.indexOf('\r',newline_index+1);
       }
     return size;
   }

  public void paint(Graphics graphics, int x, int y, int text_width, int text_height)
    {
      int size = 1; // number of lines
      int longest_count = 0; // number of characters in the longest of these lines
      String string = toString();
      int newline_index = string.indexOf('\r');
      int prior_newline_index = 0;
      while(newline_index > 0)
	{
	  size++;
	  newline_index++; // skip over the \r itself
	  // This length includes the '\r' itself. In "ab\rcde" the first line measures 3.
	  int line_length = newline_index-prior_newline_index;
	  if (line_length > longest_count) longest_count = line_length;
	  prior_newline_index = newline_index;
	  newline_index = string.indexOf('\r',newline_index);
	}

      // the last line, or the only one if no newlines, has no '\r' after it
      if (string.length()-prior_newline_index > longest_count) longest_count = string.length()-prior_newline_index;
      // Returning here keeps the divisions below from dividing by zero when the string is empty.
      if (longest_count == 0) return; // nothing to paint
      Font font = graphics.getFont();
      // first determine how much space is left between lines and space left horizontally
      int horizontal_space = text_width/longest_count;
      // n lines take 2n-1 slots, because each gap between lines is one blank slot. With 3 lines
      // and height 50 each slot is 10.
      int vertical_space = text_height/(size*2-1);
      // pick the smaller space since we want to touch both edges
      int font_size = Math.min(horizontal_space,vertical_space);
      font = new Font(font.getName(),font.getStyle(),font_size);
      graphics.setFont(font);
      graphics.setColor(color);
      // need to break the text into lines
      newline_index = string.indexOf('\r');
      prior_newline_index = 0;
      // The first baseline sits one slot below y. Each later line is two slots lower.
      int vertical_offset = vertical_space;
      while(newline_index > 0)
	{
	  graphics.drawString(string.substring(prior_newline_index,newline_index),x,y+vertical_offset);
	  prior_newline_index = newline_index+1;
	  newline_index = string.indexOf('\r',newline_index+1);
	  vertical_offset += (vertical_space*2);
	}
      graphics.drawString(string.substring(prior_newline_index),x,y+vertical_offset);
      clean_count++;
    }

  public boolean ofType(int type)
    {
      if (type != 2) return false;
      return true;
    }
}
