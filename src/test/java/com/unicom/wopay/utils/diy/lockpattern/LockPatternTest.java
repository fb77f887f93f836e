/*
 * Exercises the gesture-lock grid and its manager together. Touches dragged across a measured
 * LockPatternView are turned into Cell lists by the view's listener, and those lists are saved and
 * checked through the application's LockPatternManager. The view is laid out 300 by 300, so each
 * cell of the 3 by 3 grid spans 100 pixels. That lets draw map a cell index straight to touch
 * coordinates. The manager is cleared first, so a pattern left by an earlier run cannot decide the
 * checks.
 */
package com.unicom.wopay.utils.diy.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.unicom.wopay.main.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gesture password: a pattern drawn on the grid is saved, opens the lock again, and a
 * different one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
    private LockPatternView view;
    /**
     * Every pattern the view has reported, in order; draw returns the last one.
     */
    private final List<List<Cell>> detected = new ArrayList<List<Cell>>();

    @Before
    public void setUp() {
        view = new LockPatternView(RuntimeEnvironment.getApplication(), null);
        // An exact 300-pixel size gives 100-pixel cells, the spacing draw relies on.
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new PatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternDetected(List<Cell> pattern) {
                detected.add(pattern);
            }
        });
    }

    /** Drags a finger over the given cells (0..8, row by row) and returns what the view reported. */
    private List<Cell> draw(int... cells) {
        // All events share one down time and are spaced 20 ms apart, forming a single continuous
        // gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell index to cell centre: index 5 is column 2, row 1, so x = 250 and y = 150.
            float x = 50 + 100 * (cells[i] % 3);
            float y = 50 + 100 * (cells[i] / 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
        }
        // Lifting the finger at the last cell ends the gesture and makes the view report it.
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + cells.length * 20, MotionEvent.ACTION_UP,
                50 + 100 * (last % 3), 50 + 100 * (last / 3), 0));
        return detected.get(detected.size() - 1);
    }

    @Test
    public void savedPatternOpensAndOthersAreRefused() {
        LockPatternManager manager = MyApplication.getInstance().getLockPatternManager();
        // Starts from no saved pattern.
        manager.clearLockPattern();
        assertFalse(manager.savedPatternExists());

        List<Cell> pattern = draw(0, 1, 2, 5);
        assertEquals(Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2), new Cell(1, 2)), pattern);
        manager.savePattern(pattern);
        assertTrue(manager.isPatternSet());

        assertTrue(manager.checkPattern(draw(0, 1, 2, 5)));
        // Same cells in another order are refused, so order matters.
        assertFalse(manager.checkPattern(draw(2, 1, 0, 3)));
        // A prefix of the saved pattern is refused as well.
        assertFalse(manager.checkPattern(draw(0, 1, 2)));
        // A drag from corner to corner joins the point it passes over.
        assertEquals(Arrays.asList(new Cell(0, 0), new Cell(1, 1), new Cell(2, 2)), draw(0, 8));

        // Kept across a restart; gone once cleared.
        Application app = RuntimeEnvironment.getApplication();
        // A manager built directly on the Application reads the saved pattern back from storage.
        assertTrue(new LockPatternManager(app).checkPattern(draw(0, 1, 2, 5)));
        manager.clearLockPattern();
        assertFalse(manager.checkPattern(draw(0, 1, 2, 5)));
    }
}
