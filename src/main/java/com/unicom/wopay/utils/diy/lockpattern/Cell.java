package com.unicom.wopay.utils.diy.lockpattern;

/**
 * One point of the 3x3 gesture grid: row and column 0..2. Two cells are equal when both match,
 * so two drawn patterns can be compared with List.equals.
 */
public class Cell {
	final int row;
	final int column;

	public Cell(int row, int column) {
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			throw new IllegalArgumentException("row and column must be 0..2");
		}
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	/** Index 0..8, row by row. */
	int getIndex() {
		return row * 3 + column;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Cell)) {
			return false;
		}
		Cell other = (Cell) o;
		return row == other.row && column == other.column;
	}

	@Override
	public int hashCode() {
		return getIndex();
	}

	@Override
	public String toString() {
		return "(" + row + "," + column + ")";
	}
}
