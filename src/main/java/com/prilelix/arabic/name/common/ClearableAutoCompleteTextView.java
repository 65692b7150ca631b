/*
 * Autocomplete field that shows a clear icon at its right edge while it holds text. Lifting a
 * touch over that icon runs the clear listener, empties the text and hides the icon. Every
 * constructor passes the default icon to setClearButton, which installs the touch listener and
 * registers the view as its own TextWatcher. onTextChanged then adds or removes the icon as text
 * appears and disappears.
 */
package com.prilelix.arabic.name.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.prilelix.arabic.name.R;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher {

     public Drawable imgClearButton = getResources().getDrawable(R.drawable.ic_content_clear);

     private OnClearListener defaultClearListener = new OnClearListener() {
		
		@Override
		public void onClear() {
			ClearableAutoCompleteTextView.this.setText("");
		}
	};
     private OnClearListener onClearListener = defaultClearListener;
     private Drawable clearButton = null;
     
     public ClearableAutoCompleteTextView(Context context) {
         super(context);
      setClearButton(imgClearButton);
     }
     public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
         super(context, attrs);
      setClearButton(imgClearButton);
     }
     public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
      setClearButton(imgClearButton);
     }

     public void setOnClearListener(final OnClearListener clearListener) {
      this.onClearListener = clearListener;
         
     }

     public void setClearButton(Drawable clearButton) {
      this.clearButton = clearButton;
      final ClearableAutoCompleteTextView view = this;
         
      view.setOnTouchListener(new OnTouchListener() {
    	  
    	  @Override
    	  public boolean onTouch(View v, MotionEvent event) {
    		  // Index 2 of the compound drawables is the right-hand one; when it is absent the
    		  // field is empty and the touch is left alone.
    		  if (view.getCompoundDrawables()[2] == null) {
    			  return false;
    		  }
    		  if (event.getAction() != MotionEvent.ACTION_UP) {
    			  return false;
    		  }
    		  // Hit test on the icon's strip: with width 400, right padding 16 and a 48-wide icon,
    		  // only x above 336 clears.
    		  if (event.getX() > view.getWidth() - view.getPaddingRight() - view.clearButton.getIntrinsicWidth()) {
    			  onClearListener.onClear();
    			  view.setText("");
    			  view.setCompoundDrawables(null, null, null, null);
    		  }
    		  // Returning false lets the normal text-field touch handling, such as cursor
    		  // placement, still run.
    		  return false;
    	  }
    	  
      });
         
      addTextChangedListener(this);
  }
     
  public interface OnClearListener {
      void onClear();  
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       
  }
  @Override
  public void afterTextChanged(Editable s) {
       
  }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
       if (s.length() > 0) {
           // The intrinsic-bounds variant gives the icon its natural size; a drawable with unset
           // zero bounds would draw nothing.
           this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearButton, null);
       } else {
        this.setCompoundDrawables(null, null, null, null);
       }
  }

}
