package com.ralvivan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round button filled with one colour, its drawable in the middle, laid over the activity's
 * content frame by the Builder.
 */
public class View_FloatingActionButton extends View
{
	/**
	 * The diameter in dp.
	 */
	private static final int SIZE = 72;

	Paint C_Paint;
	Drawable mDrawable;

	public View_FloatingActionButton(Context context)
	{
		super(context);

		C_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A pressed button is drawn lighter.
		C_Paint.setAlpha(isPressed() ? 160 : 255);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, C_Paint);

		if (mDrawable != null)
		{
			int w = mDrawable.getIntrinsicWidth() / 2, h = mDrawable.getIntrinsicHeight() / 2;
			mDrawable.setBounds(getWidth() / 2 - w, getHeight() / 2 - h, getWidth() / 2 + w, getHeight() / 2 + h);
			mDrawable.draw(canvas);
		}
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		invalidate();
	}

	public void hideFloatingActionButton()
	{
		setVisibility(View.INVISIBLE);
	}

	public void showFloatingActionButton()
	{
		setVisibility(View.VISIBLE);
	}

	public static class Builder
	{
		Activity activity;
		Drawable drawable;
		int color, gravity;
		int left, top, right, bottom;

		public Builder(Activity activity)
		{
			this.activity = activity;
		}

		public Builder withDrawable(Drawable drawable)
		{
			this.drawable = drawable;
			return this;
		}

		public Builder withButtonColor(int color)
		{
			this.color = color;
			return this;
		}

		public Builder withGravity(int gravity)
		{
			this.gravity = gravity;
			return this;
		}

		/**
		 * The margins are in dp.
		 */
		public Builder withMargins(int left, int top, int right, int bottom)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			return this;
		}

		/**
		 * Adds the button last to the content frame, so it lies above the screen's own views.
		 */
		public View_FloatingActionButton create()
		{
			View_FloatingActionButton button = new View_FloatingActionButton(activity);
			button.C_Paint.setColor(color);
			button.mDrawable = drawable;

			float dp = activity.getResources().getDisplayMetrics().density;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (SIZE * dp), (int) (SIZE * dp), gravity);
			params.setMargins((int) (left * dp), (int) (top * dp), (int) (right * dp), (int) (bottom * dp));
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
			return button;
		}
	}
}
