package com.cynerio.base.user.widget;

import android.graphics.Point;

class Util {

    /**
     * Point at distance radius from p1 toward p2; e.g. (0,0) to (30,40) with radius 10 gives (6,8).
     * Returns null when the points are closer than radius.
     */
    public static Point calculationPoint(float radius, GestureView.GesturePoint p1, GestureView.GesturePoint p2){
        int x1 = p1.getCenterX();
        int y1 = p1.getCenterY();
        int x2 = p2.getCenterX();
        int y2 = p2.getCenterY();
        int dx = x2 - x1;
        int dy = y2 - y1;
        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));//两点之间的距离
        if(distance < radius){
            return null;
        }
        double x3 = dx * radius / distance;
        double y3 = dy * radius / distance;
        Point point = new Point();
        point.x = (int) (x1 + x3);
        point.y = (int) (y1 + y3);
        return point;
    }

    /**
     * Degrees in -180..180. The y axis points down, so a line to the right is 0 and a line
     * downward is 90.
     */
    public static float calculationAngle(GestureView.GesturePoint p1, GestureView.GesturePoint p2){
        int x = p2.getCenterX() - p1.getCenterX();//终点中心点X坐标减去起点中心点X坐标
        int y = p2.getCenterY() - p1.getCenterY();
        return (float) ((float) Math.atan2(y, x) * 180 / Math.PI);
    }
}
