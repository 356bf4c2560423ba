/*
 * Draws a 3x3 grid of gesture nodes, follows a finger across them and turns the touched nodes into
 * a string of their 0-based indices. Touch events mark nodes SELECTED, append their index to a
 * shared buffer and record each joined pair in lineList. Lines and arrows are painted into two
 * off-screen bitmaps that onDraw layers below and above the node images. When the finger lifts,
 * the string goes to a GestureCallBack, either compared with a stored pattern or handed over as
 * new input. Only clearDrawlineState, which can first show the path in error colours, resets the
 * buffer, segments and node states for the next gesture.
 */
package com.cynerio.base.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cynerio.base.user.R;
import com.tzj.baselib.utils.UtilApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureView extends View {


    /**
     * baseNum, offsetX and pecentR only feed layout: baseNum and pecentR shrink the arrow radius,
     * and offsetX pushes the outer columns 25 px outward.
     */
    private int baseNum = 6;
    private int offsetX = 25;
    private float pecentR = 0.6f;
    /**
     * Distance from a node centre at which arrows are placed; set in initAutoCheckPoint from the
     * view width.
     */
    private int radius;

    /**
     * Last node joined to the path; segments and the rubber-band line start from its centre. It
     * stays null until the finger first lands on a node.
     */
    private GesturePoint currentPoint;

    private int mov_x;// 声明起点坐标
    private int mov_y;

    /**
     * Two view-sized layers: lineBitmap holds the path lines and arrowBitmap the arrows, so either
     * can be cleared and redrawn without touching the node images.
     */
    private Canvas arrowCanvas;
    private Bitmap arrowBitmap;
    private Canvas lineCanvas;
    private Bitmap lineBitmap;
    /**
     * Shared by line and arrow drawing; drawErrorPathTip switches its colour to lineErrColor and
     * every touch event sets it back to lineColor.
     */
    private Paint paint;
    private int lineColor = Color.rgb(0x4c, 0x94, 0xf3);
    private int lineErrColor = Color.rgb(0xfd, 0x48, 0x65);
    private int lineWidth = 2;
    /**
     * Nodes indexed 0 to 8 in row-major order; the index is the digit written to the password, and
     * the index plus one is the number used in autoCheckPointMap keys.
     */
    private GesturePoint[] mGesturePs = new GesturePoint[9];
    /**
     * Keys are "a,b" with 1-based node numbers, smaller first; the value is the node lying exactly
     * between them, e.g. "1,9" maps to the centre node, index 4.
     */
    private Map<String, GesturePoint> autoCheckPointMap = new HashMap<String, GesturePoint>();
    /**
     * Committed segments in drawing order; they are redrawn on every move and recoloured on error.
     */
    private List<Pair<GesturePoint, GesturePoint>> lineList = new ArrayList<Pair<GesturePoint, GesturePoint>>();
    /**
     * False while an error path is being shown, so touches are swallowed until clearStateRunnable
     * runs.
     */
    private boolean isDrawEnable = true;
    /**
     * Digits 0-8 of the selected nodes in selection order, e.g. the top row from left to right
     * gives "012".
     */
    private StringBuilder passWordSb = new StringBuilder();
    /**
     * Node side and gap, from a 17-unit split of the screen width: 3 nodes of 3 units and 4 gaps
     * of 2 units. With width 1080, 1080/17 = 63, so 189 and 126 px.
     */
    private int pointWidth;
    private int paddingWidth;
    private Point screenDispaly;
    private Bitmap gestureNodeNormal = null;
    private Bitmap gestureNodePressed = null;
    private Bitmap gestureNodeWrong = null;
    private Bitmap arrowNormal = null;
    private Bitmap arrowWrong = null;
    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenDispaly = UtilApp.getScreenDispaly(context);
        // Node and arrow images and both line colours can be overridden from XML; each falls back
        // to the bundled drawable or the default colour. Each drawable must be a BitmapDrawable or
        // the cast fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.GestureView, defStyle, 0);
        gestureNodeNormal = ((BitmapDrawable) getResources().getDrawable(
                typedArray.getResourceId(R.styleable.GestureView_gesture_node_normal, R.drawable.gesture_node_normal))).getBitmap();
        gestureNodePressed = ((BitmapDrawable) getResources().getDrawable(
                typedArray.getResourceId(R.styleable.GestureView_gesture_node_pressed, R.drawable.gesture_node_pressed))).getBitmap();
        gestureNodeWrong = ((BitmapDrawable) getResources().getDrawable(
                typedArray.getResourceId(R.styleable.GestureView_gesture_node_wrong, R.drawable.gesture_node_wrong))).getBitmap();
        arrowNormal = ((BitmapDrawable) getResources().getDrawable(
                typedArray.getResourceId(R.styleable.GestureView_arrow_normal, R.drawable.gesture_arrow_normal))).getBitmap();
        arrowWrong = ((BitmapDrawable) getResources().getDrawable(
                typedArray.getResourceId(R.styleable.GestureView_arrow_wrong, R.drawable.gesture_arrow_wrong))).getBitmap();
        lineColor = typedArray.getInt(R.styleable.GestureView_line_color, lineColor);
        lineErrColor = typedArray.getInt(R.styleable.GestureView_line_error_color, lineErrColor);
        pointWidth = screenDispaly.x / 17 * 3;
        paddingWidth = screenDispaly.x / 17 * 2;

        // Recycled only after every attribute has been read.
        typedArray.recycle();

        initView();
    }

    public void initView() {
        // Placeholder nodes with empty rects; onSizeChanged fills in the real bounds, so hit tests
        // before layout match nothing.
        for (int i = 0; i < mGesturePs.length; i++) {
            mGesturePs[i] = new GesturePoint(null, i);
        }

        // Only the eight straight three-node lines are listed (three rows, three columns, two
        // diagonals); every other pair has no node between them, so getBetweenCheckPoint returns
        // null for it.
        if (autoCheckPointMap.size() == 0) {
            autoCheckPointMap.put("1,3", getGestureByNum(2));
            autoCheckPointMap.put("1,7", getGestureByNum(4));
            autoCheckPointMap.put("1,9", getGestureByNum(5));
            autoCheckPointMap.put("2,8", getGestureByNum(5));
            autoCheckPointMap.put("3,7", getGestureByNum(5));
            autoCheckPointMap.put("3,9", getGestureByNum(6));
            autoCheckPointMap.put("4,6", getGestureByNum(5));
            autoCheckPointMap.put("7,9", getGestureByNum(8));
        }

        // Converts the 2 dp default width to pixels with rounding, e.g. density 3 gives 2*3+0.5 =
        // 6.5, truncated to 6.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        lineWidth = (int) (lineWidth * scale + 0.5f);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
    }

    /**
     * Takes a 1-based number and scans for the node whose index is one less; returns null outside
     * 1-9.
     */
    public GesturePoint getGestureByNum(int num) {
        for (GesturePoint point : mGesturePs) {
            if (point.getNum() == num - 1) {
                return point;
            }
        }

        return null;
    }

    /**
     * Converts both indices to 1-based and orders them so the lookup is symmetric: joining 9 to 1
     * finds the same middle node as 1 to 9.
     */
    public GesturePoint getBetweenCheckPoint(GesturePoint point1, GesturePoint point2) {
        int p1 = point1.getNum() + 1;
        int p2 = point2.getNum() + 1;

        String key = p1 < p2 ? p1 + "," + p2 : p2 + "," + p1;
        return autoCheckPointMap.get(key);
    }

    /**
     * Same lookup, but for 1-based numbers passed directly.
     */
    public GesturePoint getBetweenCheckPoint(int p1, int p2) {
        String key = p1 < p2 ? p1 + "," + p2 : p2 + "," + p1;
        return autoCheckPointMap.get(key);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the full screen width whatever the parent offers, and height is that minus two
        // gaps, e.g. 1080 - 2*126 = 828, enough for three rows ending at 819.
        int width = screenDispaly.x;
        setMeasuredDimension(width, width - paddingWidth * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layers are recreated at the new size and start blank until the next redraw.
        lineBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        lineCanvas = new Canvas();
        lineCanvas.setBitmap(lineBitmap);
        arrowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        arrowCanvas = new Canvas();
        arrowCanvas.setBitmap(arrowBitmap);
        initAutoCheckPoint(w, h);
    }

    private void initAutoCheckPoint(int w, int h) {

        int cellWidth = w / 3;
        // For w = 1080: cell 360, 360/2 - 360/6 = 120, times 0.6 gives 72 px.
        radius = (int) ((cellWidth / 2 - cellWidth / baseNum) * pecentR);
        for (int i = 0; i < mGesturePs.length; i++) {

            int row = i / 3;
            int col = i % 3;
            // Each node has a gap before it, and rows start at 0 because one gap is subtracted.
            // With 189/126 px, row tops are 0, 315 and 630, and column 1 spans 441 to 630.
            int left = pointWidth * col + paddingWidth * (col + 1) + 0;
            int top = row * pointWidth + paddingWidth * (row + 1) - paddingWidth;
            int right = pointWidth * (col + 1) + paddingWidth * (col + 1) + 0;
            int bottom = pointWidth * (row + 1) + paddingWidth * (row + 1) - paddingWidth;

            // After the shift, column 0 spans 101-290 and column 2 spans 781-970 in the 1080
            // example.
            if (col == 0) {
                left = left - offsetX;
                right = right - offsetX;
            }

            if (col == 2) {
                left = left + offsetX;
                right = right + offsetX;
            }

            if (mGesturePs[i] == null) {
                Rect rect = new Rect(left, top, right, bottom);
                mGesturePs[i] = new GesturePoint(rect, i);
            } else {
                // Rects are changed in place, so the GesturePoint objects held in lineList and
                // currentPoint stay the same.
                Rect rect = mGesturePs[i].getRect();
                rect.left = left;
                rect.top = top;
                rect.right = right;
                rect.bottom = bottom;
            }
        }
    }

    /**
     * A null callBack keeps the previous one. callBack, and passWord when isVerify is true, must
     * be set before the first gesture ends, since ACTION_UP dereferences them.
     */
    public void setGestureCallBack(boolean isVerify, String passWord, GestureCallBack callBack) {
        this.isVerify = isVerify;
        this.passWord = passWord;
        if (callBack != null) {
            this.callBack = callBack;
        }
    }

    /**
     * The order sets the stacking: lines below the node images, arrows above them.
     */
    protected void onDraw(Canvas canvas) {
        drawLine(canvas);
        drawArc(canvas);
        drawArrow(canvas);
    }

    private void drawLine(Canvas canvas) {
        canvas.drawBitmap(lineBitmap, 0f, 0f, null);
    }

    private void drawArc(Canvas canvas) {
        for (GesturePoint point : mGesturePs) {
            // Each node image is scaled into its rect, so its drawn size follows pointWidth rather
            // than the image's own pixel size.
            canvas.drawBitmap(point.getBitmap(getContext()), null, point.getRect(), paint);
        }
    }

    private void drawArrow(Canvas canvas) {
        canvas.drawBitmap(arrowBitmap, 0f, 0f, null);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the view keeps receiving the gesture while input is locked.
        if (!isDrawEnable) {
            return true;
        }

        // Resets the colour that drawErrorPathTip may have left as lineErrColor.
        paint.setColor(lineColor);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mov_x = (int) event.getX();
                mov_y = (int) event.getY();
                // A press in a gap between nodes leaves currentPoint null; the path then starts at
                // the first node reached in ACTION_MOVE.
                currentPoint = getPointAt(mov_x, mov_y);
                if (currentPoint != null) {
                    currentPoint.setPointState(State.SELECTED);
                    passWordSb.append(currentPoint.getNum());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:// 绘制轨迹
                // Wipes both layers and repaints only the committed segments, which removes the
                // previous rubber-band line to the finger.
                clearScreenAndDrawList();
                GesturePoint nextPoint = getPointAt((int) event.getX(), (int) event.getY());
                // 起点、终点都不在任何点范围内，直接返回
                if (currentPoint == null && nextPoint == null) {
                    break;
                }

                if (currentPoint == null) {
                    currentPoint = nextPoint;
                    currentPoint.setPointState(State.SELECTED);
                    passWordSb.append(currentPoint.getNum());
                }

                // A new node that is not yet selected joins the path. Touching the current node
                // again, or any node already used, falls through to the rubber-band branch.
                if (nextPoint != null && !currentPoint.equals(nextPoint) && State.SELECTED != nextPoint.getPointState()) {
                    lineCanvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(),
                            nextPoint.getCenterX(), nextPoint.getCenterY(), paint);
                    // This arrow points at the finger; the next move repaints the layers and draws
                    // a NORMAL arrow toward the node from lineList.
                    drawArrow(currentPoint, event.getX(), event.getY(), State.SELECTED);
                    nextPoint.setPointState(State.SELECTED);
                    GesturePoint betweenPoint = getBetweenCheckPoint(currentPoint, nextPoint);

                    // A skipped middle node is added too, unless it is already used: joining index
                    // 0 to index 2 with index 1 free turns "0" into "012" and stores two segments.
                    if (betweenPoint != null && State.SELECTED != betweenPoint.getPointState()) {
                        Pair<GesturePoint, GesturePoint> pairBetween = new Pair<GesturePoint, GesturePoint>(currentPoint, betweenPoint);
                        lineList.add(pairBetween);
                        passWordSb.append(betweenPoint.getNum());

                        Pair<GesturePoint, GesturePoint> pairNext = new Pair<GesturePoint, GesturePoint>(betweenPoint, nextPoint);
                        lineList.add(pairNext);
                        passWordSb.append(nextPoint.getNum());
                        betweenPoint.setPointState(State.SELECTED);
                        currentPoint = nextPoint;
                    } else {
                        Pair<GesturePoint, GesturePoint> pair = new Pair<GesturePoint, GesturePoint>(
                                currentPoint, nextPoint);
                        lineList.add(pair);
                        passWordSb.append(nextPoint.getNum());
                        currentPoint = nextPoint;
                    }
                } else {
                    // 划线到空白处
                    lineCanvas.drawLine(currentPoint.getCenterX(),
                            currentPoint.getCenterY(), event.getX(), event.getY(), paint);
                    drawArrow(currentPoint, event.getX(), event.getY(), State.NORMAL);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The buffer and node states are kept after the finger lifts; only
                // clearDrawlineState resets them.
                if (isVerify) {
                    // Exact string match on the 0-based digits, so order matters: "012" and "210"
                    // differ.
                    if (passWord.equals(passWordSb.toString())) {
                        callBack.checkedSuccess();
                    } else {
                        callBack.checkedFail();
                    }
                } else {
                    callBack.onGestureCodeInput(passWordSb.toString());
                }
                break;
        }
        return true;
    }

    /**
     * Runs on the UI thread through postDelayed and re-enables drawing last, after the states and
     * layers are reset.
     */
    private Runnable clearStateRunnable = new Runnable() {
        public void run() {
            passWordSb = new StringBuilder();
            lineList.clear();
            clearScreenAndDrawList();
            for (GesturePoint point : mGesturePs) {
                point.setPointState(State.NORMAL);
            }
            invalidate();
            isDrawEnable = true;
        }
    };

    /**
     * With delayTime > 0, input is locked and the path is shown in error colours until the reset.
     * With 0, the reset is only posted and no error state is shown.
     */
    public void clearDrawlineState(long delayTime) {
        if (delayTime > 0) {
            isDrawEnable = false;
            drawErrorPathTip();
        }
        postDelayed(clearStateRunnable, delayTime);
    }

    /**
     * 返回x,y坐标所在范围内的点，没有则返回null
     */
    private GesturePoint getPointAt(int x, int y) {
        for (GesturePoint point : mGesturePs) {
            int leftX = point.getLeftX();
            int rightX = point.getRightX();
            // Bounds are half-open, so adjacent rects cannot both match; the first match in index
            // order wins.
            if (x >= leftX && x < rightX) {
                int topY = point.getTopY();
                int bottomY = point.getBottomY();
                if (y >= topY && y < bottomY) {
                    return point;
                }
            }
        }
        return null;
    }

    private void clearScreenAndDrawList() {
        lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        arrowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> pair : lineList) {
            lineCanvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            drawArrow(pair.first, pair.second, State.NORMAL);
        }
    }

    private void drawErrorPathTip() {
        lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        arrowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The colour stays set until the next touch event resets it.
        paint.setColor(lineErrColor);
        for (Pair<GesturePoint, GesturePoint> pair : lineList) {
            // Only nodes that belong to a segment turn WRONG; a single-node gesture has no
            // segments, so its node stays SELECTED.
            pair.first.setPointState(State.WRONG);
            pair.second.setPointState(State.WRONG);
            lineCanvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            drawArrow(pair.first, pair.second, State.WRONG);
        }

        invalidate();
    }

    private void drawArrow(GesturePoint p1, float x, float y, State state) {
        // Wraps the finger position in a zero-size node so Util can take its centre; Util reads
        // only centres, so the index 0 has no effect.
        drawArrow(p1, new GesturePoint((int) x, (int) y, 0), state);
    }

    private void drawArrow(GesturePoint p1, GesturePoint p2, State state) {
        Point point = Util.calculationPoint(radius, p1, p2);
        // Util returns null while the target is closer than radius, so no arrow appears until the
        // finger leaves that circle around the node centre.
        if (point == null) {
            return;
        }
        float angle = Util.calculationAngle(p1, p2);
        Arrow arrow = new Arrow(getContext(), point, angle, arrowNormal, arrowWrong);
        // save/restore keeps the translation from building up across successive arrows.
        arrowCanvas.save();
        arrowCanvas.translate(point.x, point.y);
        arrowCanvas.drawBitmap(arrow.getBitmap(state), arrow.getMatrix(), paint);
        arrowCanvas.restore();
    }

    /**
     * An inner class, so each node can read the view's shared node images; equality compares rect,
     * state and index together.
     */
    class GesturePoint {
        private Rect rect;
        private Bitmap normal;
        private Bitmap selected;
        private Bitmap wrong;
        private int num;
        private State pointState = State.NORMAL;

        public GesturePoint(Rect rect, int num) {
            // A null rect becomes an empty one, so the bound getters never hit null.
            if (rect == null) {
                rect = new Rect();
            }
            this.rect = rect;
            this.num = num;
        }

        public GesturePoint(int x, int y, int num) {
            this(new Rect(x, y, x, y), num);
        }

        public void initBitmap(Context context) {
            normal = gestureNodeNormal;
            selected = gestureNodePressed;
            wrong = gestureNodeWrong;
        }

        public void setPointState(State state) {
            pointState = state;
        }

        public State getPointState() {
            return pointState;
        }

        /**
         * Picks one of the view's three node images by the current state.
         */
        public Bitmap getBitmap(Context context) {
            initBitmap(context);
            switch (pointState) {
                case NORMAL:
                    return normal;
                case SELECTED:
                    return selected;
                case WRONG:
                    return wrong;
                default:
                    return null;
            }
        }

        public Rect getRect() {
            return rect;
        }

        public int getLeftX() {
            return rect.left;
        }

        public void setLeftX(int leftX) {
            rect.left = leftX;
        }

        public int getRightX() {
            return rect.right;
        }

        public void setRightX(int rightX) {
            rect.right = rightX;
        }

        public int getTopY() {
            return rect.top;
        }

        public void setTopY(int topY) {
            rect.top = topY;
        }

        public int getBottomY() {
            return rect.bottom;
        }

        public void setBottomY(int bottomY) {
            rect.bottom = bottomY;
        }

        public int getCenterX() {
            return rect.centerX();
        }

        public int getCenterY() {
            return rect.centerY();
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GesturePoint)) {
                return false;
            }
            GesturePoint other = (GesturePoint) o;
            if (!rect.equals(other.rect)) {
                return false;
            }
            if (pointState != other.pointState) {
                return false;
            }
            return num == other.num;
        }
    }

    /**
     * Set through setGestureCallBack. Verify mode calls one of the first two methods; input mode
     * passes the collected digit string to the third.
     */
    public interface GestureCallBack {
        void checkedSuccess();

        void checkedFail();

        void onGestureCodeInput(String passWord);
    }
}
