/*
 * Collects a stroke's raw points in order, taking integer coordinates and width.
 */
package cn.org.bjca.anysign.component.signatureview.view;

import java.util.ArrayList;

public class StrokePointList {

    public ArrayList<BJCAAnySignXSSPoint> points = new ArrayList<BJCAAnySignXSSPoint>();

    /**
     * constructor
     */
    public StrokePointList(){
    }

    /**
     * clear the data
     */
    public void clear(){
        this.points.clear();
    }

    /**
     * Adds a point to the list.
     */
    public void addPoint(int x, int y, int width, long time){
        points.add(new BJCAAnySignXSSPoint(x, y, width, time));
    }

    /**
     * @return points
     */
    public ArrayList<BJCAAnySignXSSPoint> getPoints(){
        // Returns the live list, not a copy, so changes by callers show up here and clear()
        // empties their view too.
        return this.points;
    }

}
