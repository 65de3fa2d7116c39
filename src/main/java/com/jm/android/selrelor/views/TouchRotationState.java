/*
 * Holds two points plus the distance and angle between them in public fields. getDistance and
 * getAngle recompute and store these values, and updateEndPoint places the end point from the
 * start point using them.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchRotationState {
   public final PointF startPoint = new PointF();
   public final PointF endPoint = new PointF();
   public float distance;
   public float angle;

   /**
    * Uses the stored fields as they stand, so set angle and distance first; for example, angle 0
    * and distance 50 from (10,10) give (60,10).
    */
   public void updateEndPoint() {
      this.endPoint.x = (float)Math.cos((double)this.angle) * this.distance + this.startPoint.x;
      this.endPoint.y = (float)Math.sin((double)this.angle) * this.distance + this.startPoint.y;
   }

   public void setStartPoint(PointF pointF) {
      this.startPoint.x = pointF.x;
      this.startPoint.y = pointF.y;
   }

   public void setEndPoint(PointF pointF) {
      this.endPoint.x = pointF.x;
      this.endPoint.y = pointF.y;
   }

   /**
    * Needs an event with at least two pointers; pointer 0 becomes the start point and pointer 1
    * the end point.
    */
   public void setPointsFromEvent(MotionEvent event) {
      this.startPoint.x = event.getX(0);
      this.startPoint.y = event.getY(0);
      this.endPoint.x = event.getX(1);
      this.endPoint.y = event.getY(1);
   }

   public float getDistance() {
      this.distance = MotionMath.distance(this.startPoint, this.endPoint);
      return this.distance;
   }

   public float getAngle() {
      this.angle = MotionMath.angle(this.startPoint, this.endPoint);
      return this.angle;
   }
}
