package main;

import unnamed.Canvas;

/**
 * Stand-in for the game client's scrolling list panel that the mod menu is drawn in: its viewport,
 * row size, scroll position and selected row.
 */
public class MenuPanel {
    public int startX = 10, startY = 40, colCount = 220, viewportHeight = 240;
    public int cellSize, itemCount, rowsPerPage, selectedRow, scrollX, scrollY, maxScrollX;
    public boolean hasSelection;
    public int[] tiles, tileMap;

    public void initTables() {
        tiles = new int[0];
        tileMap = new int[0];
    }

    public void selectRow(int row) {
        moveTo(row);
    }

    // Selects a row and scrolls so that it is in view (the host's up and down keys).
    public void moveTo(int row) {
        if (row < 0 || row >= itemCount) {
            return;
        }
        selectedRow = row;
        if (row * cellSize < scrollX) {
            scrollX = row * cellSize;
        }
        if ((row + 1) * cellSize > scrollX + viewportHeight) {
            scrollX = (row + 1) * cellSize - viewportHeight;
        }
        scrollX = scrollY = Math.max(0, Math.min(scrollX, maxScrollX));
    }

    // Ends the menu's drawing: the translation and clip of its rows are undone.
    public void draw(Canvas canvas) {
        canvas.translate(0, scrollX);
        canvas.setClip(0, 0, 1000, 1000);
    }
}
