/*
 * Refresh layout that lets its parent class intercept a touch gesture only when it moves mostly
 * vertically, leaving other moves to the children.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cjj.MaterialRefreshLayout;

public class MaterialRefreshLayout2 extends MaterialRefreshLayout{
	
	private int downX,downY;
	
	public MaterialRefreshLayout2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaterialRefreshLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaterialRefreshLayout2(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// Raw screen coordinates of the press are kept as the baseline every later move is
			// measured against.
			downX = (int) ev.getRawX();  
            downY = (int) ev.getRawY();  
            break;
            
		case MotionEvent.ACTION_MOVE:
			 	int moveY = (int) ev.getRawY();  
	            int moveX = (int) ev.getRawX();  
	            if (Math.abs(moveX - downX) > 12 // 水平移动超过12px或垂直移动不足100px时不拦截
	                    || Math.abs(moveY - downY) < 100) {  
	            	// Example: a move of 5px across and 150px down reaches super; 20px across, or
	            	// only 50px down, returns false here.
	            	return false;
	            }
			break;
		default:
			break;
		}
		
		
		return super.onInterceptTouchEvent(ev);
	}
	
	
}
