/*
 * Detects a hidden touch pattern. listener appends the raw screen point of every down, move and up
 * event to a static list. On up, logic checks whether each of seven chosen points on a 3x3 grid
 * laid over the screen was passed within 20 dp, and if so shows a toast. All state is static and
 * shared by every caller.
 */
package com.selrelor.list.shop.listener;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureListener {
    /**
     * Hit radius in pixels: 20 dp, converted once at class load.
     */
    private static int circle_radius = ScreenUtils.dpToPx(20.0F);
    /**
     * Grid cells the gesture must visit, as (row, column) indices into points.
     */
    private static Point[] patternCells = new Point[7];

    /**
     * Grid targets in raw screen pixels, indexed [row][column]: x grows with the column and y with
     * the row.
     */
    private static Point[][] points = new Point[3][3];

    /**
     * Raw points of the gesture in progress, in arrival order. logic() clears them.
     */
    private static List<Point> recordPointList = new ArrayList<>();

    static {
        int screen_width = ScreenUtils.getScreenWidth();
        int screen_height = ScreenUtils.getScreenHeight();
        // Quarter sizes put the lines at 1/4, 2/4 and 3/4 of the screen. On a 1080x1920 screen
        // box_width is 270 and box_height 480, so points[1][1] is (540, 960).
        int box_width = screen_width / 4;
        int box_height = screen_height / 4;

        /**
         *      -----|------|-----|---
         *               |      |
         *      -----|------|-----|---
         *               |      |
         *      -----|------|-----|---
         *               |      |
         */
        points[0][0] = new Point(box_width, box_height);
        points[0][1] = new Point(box_width * 2, box_height);
        points[0][2] = new Point(box_width * 3, box_height);

        points[1][0] = new Point(box_width, box_height * 2);
        points[1][1] = new Point(box_width * 2, box_height * 2);
        points[1][2] = new Point(box_width * 3, box_height * 2);

        points[2][0] = new Point(box_width, box_height * 3);
        points[2][1] = new Point(box_width * 2, box_height * 3);
        points[2][2] = new Point(box_width * 3, box_height * 3);

        // The seven cells are the whole top row, the centre and the whole bottom row. Visiting
        // order is never checked, only whether each cell was hit.
        patternCells[0] = new Point(0, 0);
        patternCells[1] = new Point(0, 1);
        patternCells[2] = new Point(0, 2);
        patternCells[3] = new Point(1, 1);
        patternCells[4] = new Point(2, 0);
        patternCells[5] = new Point(2, 1);
        patternCells[6] = new Point(2, 2);
    }

    public static void listener(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates match the screen-based grid, whichever view delivers the event.
                Point pointOne = new Point((int) event.getRawX(), (int) event.getRawY());
                recordPointList.add(pointOne);
                break;
            case MotionEvent.ACTION_MOVE:
                Point pointTwo = new Point((int) event.getRawX(), (int) event.getRawY());
                recordPointList.add(pointTwo);
                break;
            case MotionEvent.ACTION_UP:
                Point pointThree = new Point((int) event.getRawX(), (int) event.getRawY());
                recordPointList.add(pointThree);
                // Evaluation runs only on ACTION_UP, after its own point has been recorded.
                logic();
                break;
        }
    }

    private static void logic(){
        int target = 0;
        int recordSizes = recordPointList.size();
        for (int i = 0; i < patternCells.length; i++) {
            // patternCells x selects the row and y the column, so Point(0, 2) is the top-right
            // target.
            Point pk = points[patternCells[i].x][patternCells[i].y];
            // distance starts at the radius, so it falls below it only if some recorded point lies
            // inside the circle. It then holds the nearest such distance.
            double tempDistance, distance = circle_radius;
            for (int j = 0; j < recordSizes; j++) {
                Point p = recordPointList.get(j);
                tempDistance = calcTwoPointDistance(pk, p);
                if (tempDistance < circle_radius && tempDistance < distance) {
                    Log.i("GestureListener","GestureListener----"+pk.toString()+"======="+p.toString()+"-----"+distance);
                    distance = tempDistance;
                }
            }
            if (distance < circle_radius){
                target++;
            }
        }
        // Seven means every pattern cell was hit; missing any one cell shows nothing.
        if (target == 7){
            ToastUtils.show(BaseApplication.getAppContext(), "菩提本无树，明镜亦非台。\n本来无一物，何处惹尘埃！");
        }
        // The list is emptied whether or not the pattern matched, so the next gesture starts
        // fresh.
        recordPointList.clear();
    }

    private static double calcTwoPointDistance(Point pk, Point p){
        return Math.sqrt(Math.pow(pk.x-p.x,2)+Math.pow(pk.y-p.y,2));
    }
}
