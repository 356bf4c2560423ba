/*
 * Works out where an item sits in a grid: its row, its starting column, and whether the items from
 * it to the end leave that row unfilled. getPoint adds up span sizes from the start, or from a
 * cached reference position, up to the target. It wraps to a new row whenever the running total
 * reaches or passes the span count. It then scans forward to set the sign of the row, and getSpan
 * packs the result with the item's span size into a Span.
 */
package android.support.v7.widget;

import android.graphics.Point;

import com.tzj.recyclerview.LayoutManager.Span;

public class TzjSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public TzjSpanSizeLookup() {
    }

    /**
     * The row is passed as the absolute value of y and the column as x. The flag is true only when
     * getPoint returned a positive row.
     */
    public Span getSpan(int itemCount,int itemPosition,int columnCount){
        Point point=getPoint(itemCount,itemPosition,columnCount);
        return new Span(itemCount,itemPosition,Math.abs(point.y),point.x,columnCount,getSpanSize(itemPosition),point.y>0);
    }

    /**
     * Returns x as the starting column and y as the row. The row is negated when the spans from
     * position onward reach or pass spanCount before the items run out. Example with spanCount 3,
     * itemCount 6 and position 4: rows wrap after item 2, giving row 1 and column 1, and items 4
     * and 5 then fill the row, so the result is (1, -1).
     */
    public Point getPoint(int itemCount, int position, int spanCount) {
        int allRow = 0;
        int spanSizeTotal = 0;
        int targetSpanSize = this.getSpanSize(position);
        int secondPosition;
        int secondSpanSizeTotal;
        int lastSpanSizeTotal;
        int index;
        // A full-width item starts at column 0, so only the row count needs the walk over all
        // earlier items.
        if (targetSpanSize == spanCount) {
            secondPosition = position;
            secondSpanSizeTotal = 0;
        } else if (!this.isSpanIndexCacheEnabled() || this.mSpanIndexCache.size() <= 0 || (index = this.findReferenceIndexFromCache(position)) < 0) {
            secondPosition = 0;
            secondSpanSizeTotal = 0;
        } else {
            secondSpanSizeTotal = this.mSpanIndexCache.get(index) + this.getSpanSize(index);
            secondPosition = index + 1;
        }

        for(index = 0; index < secondPosition; ++index) {
            lastSpanSizeTotal = this.getSpanSize(index);
            spanSizeTotal += lastSpanSizeTotal;
            if (spanSizeTotal == spanCount) {
                ++allRow;
                spanSizeTotal = 0;
            } else if (spanSizeTotal > spanCount) {
                ++allRow;
                spanSizeTotal = lastSpanSizeTotal;
            }
        }

        for(index = secondPosition; index < position; ++index) {
            lastSpanSizeTotal = this.getSpanSize(index);
            spanSizeTotal += lastSpanSizeTotal;
            if (spanSizeTotal == spanCount) {
                ++allRow;
                spanSizeTotal = 0;
            } else if (spanSizeTotal > spanCount) {
                ++allRow;
                spanSizeTotal = lastSpanSizeTotal;
            }

            secondSpanSizeTotal += lastSpanSizeTotal;
            if (secondSpanSizeTotal == spanCount) {
                secondSpanSizeTotal = 0;
            } else if (secondSpanSizeTotal > spanCount) {
                secondSpanSizeTotal = lastSpanSizeTotal;
            }
        }

        // The target itself does not fit in the current row, so it begins a new one.
        if (spanSizeTotal + targetSpanSize > spanCount) {
            ++allRow;
        }

        if (secondSpanSizeTotal + targetSpanSize > spanCount) {
            secondSpanSizeTotal = 0;
        }

        // The last item is reported with a positive row.
        if (position == itemCount - 1) {
            return new Point(secondSpanSizeTotal, allRow);
        } else {
            for(index = position; index < itemCount; ++index) {
                spanSizeTotal += this.getSpanSize(index);
                if (spanSizeTotal == spanCount) {
                    return new Point(secondSpanSizeTotal, -allRow);
                }

                if (spanSizeTotal > spanCount) {
                    return new Point(secondSpanSizeTotal, -allRow);
                }
            }

            if (spanSizeTotal + targetSpanSize > spanCount) {
                return new Point(secondSpanSizeTotal, -allRow);
            } else {
                return new Point(secondSpanSizeTotal, allRow);
            }
        }
    }
    @Override
    public int getSpanSize(int position) {
        // Every item takes exactly one span.
        return 1;
    }

}
