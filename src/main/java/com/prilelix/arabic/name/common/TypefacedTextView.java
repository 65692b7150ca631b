/*
 * TextView that, when inflated from XML, reads its typeface attribute and applies the face
 * TypeFaceProvider returns for that name. Only the two-argument constructor does this, so views
 * built in code keep the default face.
 */
package com.prilelix.arabic.name.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilelix.arabic.name.R;

public class TypefacedTextView extends TextView {
	public TypefacedTextView(Context context) {
		super(context);
	}

	public TypefacedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TypefacedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//Custom typefaces are not loaded in the layout editor.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
			String name = a.getString(R.styleable.TypefacedTextView_typeface);
			// The name is already read out, so the array can be recycled before it is used.
			a.recycle();
			if (name != null) {
				setTypeface(TypeFaceProvider.getTypeFace(context, name));
			}
		}
	}

}
