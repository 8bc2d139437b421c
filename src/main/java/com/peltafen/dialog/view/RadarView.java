/*
 * Draws a radar dial: a filled disc with two white rings, overlaid by a gradient sweep that a
 * background thread keeps turning. start() launches a ScanThread that posts a step to the UI
 * thread about every 15 ms. Each step raises the angle counter by one, rebuilds the rotation
 * matrix and invalidates, and onDraw applies that matrix only to the sweep layer. stop() or a
 * newer start() ends the old thread through the shared volatile flags and the mThread identity
 * check.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadarView extends FrameLayout {
    private static final int DEFAULT_DIERCTION = 1;

    public static final int CLOCK_WISE = 1;
    public static final int ANTI_CLOCK_WISE = -1;
    /**
     * Side length in pixels of the square view; it also fixes the centre, viewSize / 2, used by
     * every circle and by the rotation pivot.
     */
    private int viewSize = 800;
    private Paint mPaintLine,mPaintCircle,minMPaintLine;
    private Paint mPaintSector;
    private Shader mShader;
    private Context mContext;
    /**
     * A ScanThread loops only while it is still the thread stored here, so a later start() retires
     * the earlier one.
     */
    private volatile ScanThread mThread;
    public volatile boolean isstart = false;
    private Matrix matrix;
    private Paint mPaintPoint;
    private int []point_x,point_y;


    private int start =0;
    private int direction = DEFAULT_DIERCTION;
    private volatile boolean threadRunning = true;


    public RadarView(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext = context;
        initPaint();
    }

    /**
     * Each entry is range times a value in [-1, 1), truncated toward zero, so it lies in
     * -range..range-1; with range 300, a draw of 0.9 gives 240 and 0.1 gives -240.
     */
    public static int[] Getrandomarray(int arraysize, int range) {
        int i;
        int[] randomarray = new int[arraysize];
        for (i = 0; i < arraysize; i++) {
            randomarray[i] = (int) (range * ((Math.random() * 2) - 1));
        }
        return randomarray;
    }

    private void initPaint() {
        setBackgroundColor(Color.TRANSPARENT);

        mPaintLine = new Paint();
        mPaintLine.setStrokeWidth(15);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setColor(Color.WHITE);

        minMPaintLine = new Paint();
        minMPaintLine.setStrokeWidth(1);
        minMPaintLine.setAntiAlias(true);
        minMPaintLine.setStyle(Paint.Style.STROKE);
        minMPaintLine.setColor(Color.WHITE);


        mPaintCircle = new Paint();
        mPaintCircle.setStrokeWidth(15);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(Color.parseColor("#6affd0"));

        mPaintSector = new Paint();
        mPaintSector.setColor(Color.parseColor("#6affd0"));
        mPaintSector.setAntiAlias(true);

        // The gradient is centred on viewSize / 2 as it stands when the paints are built.
        mShader = new SweepGradient(viewSize / 2, viewSize / 2, Color.TRANSPARENT,Color.parseColor("#05cdab"));
        mPaintSector.setShader(mShader);


        mPaintPoint = new Paint();
        mPaintPoint.setColor(Color.WHITE);
        mPaintPoint.setStyle(Paint.Style.FILL);

        point_x = Getrandomarray(15, 300);
        point_y = Getrandomarray(15, 300);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Fill goes first so the thin 330 ring and the thick 350 rim stay visible on top of it.
        canvas.drawCircle(viewSize / 2, viewSize / 2, 350.0F, mPaintCircle);
        canvas.drawCircle(viewSize / 2, viewSize / 2, 330.0F, minMPaintLine);
        canvas.drawCircle(viewSize / 2, viewSize / 2, 350.0F, mPaintLine);

        // Only what is drawn after this concat is rotated, so only the sweep turns; its radius of
        // 360 covers the 15-pixel rim, which reaches 357.5.
        canvas.concat(matrix);
        canvas.drawCircle(viewSize / 2, viewSize / 2, 360.0F, mPaintSector);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always asks for a viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }

    public void setDirection(@RADAR_DIRECTION int dirction){
        // Only 1 and -1 are accepted; the value multiplies the angle, so -1 turns the sweep
        // counter-clockwise.
        if(dirction==CLOCK_WISE||dirction==ANTI_CLOCK_WISE)
            this.direction = dirction;
        else
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
    }


    public void setViewSize(int size){
        this.viewSize = size;
        setMeasuredDimension(viewSize, viewSize);
    }

    public void start(){
        mThread = new ScanThread(this);
        mThread.setName("radar");
        mThread.start();
        threadRunning = true;
        isstart = true;

    }

    public void stop(){
        // Clearing threadRunning lets the scan loop exit at its next check; the angle counter
        // keeps its value.
        if(isstart){
            threadRunning = false;
            isstart = false;
        }

    }
    protected class ScanThread extends Thread{
        private RadarView view ;

        public ScanThread(RadarView view){
            this.view = view;
        }

        @Override
        public void run() {
            while(threadRunning && mThread == this) {
                if (isstart) {
                    // start and matrix change only inside this posted runnable, so they are
                    // updated on the UI thread that draws them.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            start = start + 1;
                            matrix = new Matrix();
                            // After n steps the angle is direction * n degrees about the centre;
                            // with a 15 ms pause per step, a full turn takes at least 360 × 15 ms
                            // = 5.4 s.
                            matrix.preRotate((direction * start), viewSize / 2, viewSize / 2);

                            view.invalidate();
                        }
                    });
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    public @interface RADAR_DIRECTION {}
}
