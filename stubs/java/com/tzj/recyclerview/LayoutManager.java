// Stand-in for the maker's unpublished list library (com.tzj.recyclerview.LayoutManager), replaced
// from its caller android.support.v7.widget.TzjSpanSizeLookup: where a cell sits in a grid.
package com.tzj.recyclerview;

public class LayoutManager {

    public static class Span {
        public final int itemCount, itemPosition, row, column, columnCount, spanSize;
        /**
         * 在最后一行（第 0 行时总为 false）
         */
        public final boolean lastRow;

        public Span(int itemCount, int itemPosition, int row, int column, int columnCount, int spanSize, boolean lastRow) {
            this.itemCount = itemCount;
            this.itemPosition = itemPosition;
            this.row = row;
            this.column = column;
            this.columnCount = columnCount;
            this.spanSize = spanSize;
            this.lastRow = lastRow;
        }
    }
}
