/*
 * Lets the user drag, pinch-zoom and twist the content of the ImageView it is attached to by
 * editing one image matrix. A first finger saves the matrix and a start point. A second finger
 * saves the matrix, the midpoint, the finger distance and the angle. Each move rebuilds the matrix
 * from that saved copy, so a transform is always measured from the start of the gesture rather
 * than added up per event. The matrix is kept between gestures, so each new gesture builds on the
 * last.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {

    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    /**
     * One of NONE, DRAG or ZOOM; only DRAG and ZOOM let move events change the matrix.
     */
    public int mode;

    /**
     * Set when a second finger goes down; move events only check it for null to decide whether to
     * apply rotation.
     */
    public float[] pointCoords = null;
    public float angle = 0;
    public float startAngle = 0;


    public PointF startPoint = new PointF();
    public Matrix matrix = new Matrix();
    /**
     * Snapshot taken at gesture start that every move event resets the matrix to before applying
     * the gesture's total change.
     */
    public Matrix savedMatrix = new Matrix();
    public float oldDistance = 1f;
    public PointF midPoint = new PointF();
    public ImageTouchListener(){
        mode = NONE;
    }

    public String TAG=ImageTouchListener.class.getSimpleName();
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("TagTouch", "onTouch->");

        ImageView view = (ImageView) v;
        // The view applies setImageMatrix only in MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);

        // Masking strips the pointer index bits, so a second or later finger going down or up
        // matches the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                Log.d("TagTouch", "onTouch->"+mode);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getDistance(event);

                // Fingers closer than 10 pixels keep the current mode, which avoids dividing by a
                // tiny distance; the start angle is still recorded.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                    Log.d("TagTouch", "onTouch->" + mode);
                }
                pointCoords = new float[4];
                pointCoords[0] = event.getX(0);
                pointCoords[1] = event.getX(1);
                pointCoords[2] = event.getY(0);
                pointCoords[3] = event.getY(1);

                startAngle = getRotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture, so a finger still down moves nothing until all
            // fingers lift and a new ACTION_DOWN arrives.
            case MotionEvent.ACTION_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                Log.d("TagTouch", "onTouch->" + mode);
                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Example: down at (100,100) and now at (130,90) translates the saved matrix
                    // by (30,-10).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

                } else if (mode == ZOOM) {

                    float scale;

                    // Distance and angle need both pointers
                    if (event.getPointerCount() == 2) {
                        float newDistance = getDistance(event);
                        matrix.set(savedMatrix);
                        if (newDistance > 10f) {
                            // Example: fingers 200 pixels apart at the start and 300 now give
                            // scale 1.5 about the saved midpoint.
                            scale = (newDistance / oldDistance);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }


                        if (pointCoords != null) {
                            angle = getRotation(event);
                            float rotate = angle - startAngle;
                            // Rotation pivots on the view's center, not on the finger midpoint; a
                            // start angle of 30 and a current angle of 45 rotate by 15 degrees.
                            matrix.postRotate(rotate, view.getMeasuredWidth()/ 2, view.getMeasuredHeight()/ 2);
                        }
                        Log.d("TagTouch", "onTouch->" + mode);

                    }
                }

                break;
        }
        view.setImageMatrix(matrix);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public final float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives the angle of the line from the second finger to the first, in degrees
        // between -180 and 180.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; the event must hold at least two.
     */
    public final float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
