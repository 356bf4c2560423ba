/*
 * Holds one connecting-line arrow: its normal and wrong bitmaps, a position and a rotation angle.
 * The constructor turns the given centre point into the bitmap's top-left corner. getMatrix
 * rotates about the bitmap's own centre, and getBitmap picks the image for a State.
 */
package com.cynerio.base.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 *--------------------------------------------------
 *手势View用于连线箭头
 *--------------------------------------------------
 */
class Arrow {
	private Bitmap normal, wrong;
	private int btmCentx, btmCenty;// 箭头图径大小添加截取中心
	private Point point;
	private float angle;

	public Arrow(Context context,Point point, float angle,Bitmap normal,Bitmap wrong) {
		initBitmap(context,normal,wrong);
		// Shifts the caller's Point in place. With a 40x20 bitmap, (100,100) becomes (80,90).
		point.x = point.x -btmCentx;
		point.y = point.y -btmCenty;
		this.point = point;
		this.angle = angle;
	}

	public void initBitmap(Context context,Bitmap normal,Bitmap wrong) {
		context.getResources();
		// Only the first bitmaps are kept. The centre offsets come from the normal bitmap, which
		// therefore must not be null.
		if (this.normal == null) {
			this.normal = normal;
			btmCentx = this.normal.getWidth() / 2;
			btmCenty = this.normal.getHeight() / 2;
		}
		if (this.wrong == null) {
			this.wrong = wrong;
		}
	}

	public Matrix getMatrix() {
		Matrix matrix = new Matrix();
		// Rotates only, in bitmap coordinates, with no translation to point.
		matrix.setRotate(angle, btmCentx, btmCenty);
		return matrix;
	}

	public Bitmap getBitmap(State state) {
		switch (state){
			case NORMAL:
				return normal;
			// SELECTED reuses the normal bitmap; only WRONG shows a different image.
			case SELECTED:
				return normal;
			case WRONG:
				return wrong;
			default:
				return null;
		}
	}
}
