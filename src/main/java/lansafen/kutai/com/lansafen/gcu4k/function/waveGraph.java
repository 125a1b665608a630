/*
 * Keeps one hour of three-phase voltage and current readings, sampled every 200 ms into a flat int
 * array of six values per sample, and draws them as averaged line graphs on an Android Canvas.
 * Each CheckWaveBuffer call writes the newest sample into its time slot and, at the top of the
 * hour, saves a non-empty buffer to a numbered file and clears it. Saved files are named "H" plus
 * a slot index and are registered in a "wave_file" JSON config entry that pairs the index with the
 * device serial and hour. initWaveBuffer reloads the current hour's file at start. setBounds must
 * run before setCheckBackground, which picks the live or loaded buffer and calls one of the
 * drawWave overloads.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class waveGraph {

    private static final String TAG = "waveGraph";
    /**
     * Samples per hour at one sample every 200 ms: 3,600,000 ms / 200 = 18000. drawWave divides
     * this by the plot width to get samples per pixel.
     */
    private static final int SAMPLING_HOUR = 18000;
    /**
     * Number of file slots. SaveWaveFile wraps the slot counter from 167 back to 0, so slot names
     * run from "H0" to "H167".
     */
    private static final int SAVE_WAVE_MAX = 168;
    /**
     * Six ints per sample, in the order v12, v23, v31, l1, l2, l3, so sample n occupies indices 6n
     * to 6n+5.
     */
    public static final int WAVE_BUFFER_MAX = 18000*6;
    int left;
    int top;
    int right;
    int bottom;
    int width;
    int height;
    /**
     * Start of the last 200 ms tick handled by CheckWaveBuffer, in epoch milliseconds; the initial
     * 0 makes the first call always run.
     */
    long timerPoint;
    /**
     * Chooses which array WaveBufferReflash fills and setCheckBackground draws: waveBuffer when
     * true, tmpWaveBuffer when false. CheckWaveBuffer, WriteWaveBuffber and SaveWaveFile use
     * waveBuffer regardless.
     */
    public boolean bNowWave;
    String strSerialNum;
    /**
     * Slot the current hour belongs to; the file is "H" plus this value, and it is also the key in
     * the "wave_file" JSON.
     */
    String strWaveIndex;
    Context mContext;
    public int []waveBuffer;
    public int []tmpWaveBuffer;
    /**
     * Slot keys of other saved hours for this serial, rebuilt by initWaveBuffer and extended by
     * SaveWaveFile.
     */
    public ArrayList<String> listWave;

    /**
     * Label text height, set to height / 16 by setBounds.
     */
    int textSize = 0;
    public int curHour=0;

    Paint mPaintBackColor;
    Paint mPaintCheckColor;
    Paint mPaintTimerBackColor;
    Paint mPaintTimerText;
    Paint mPaintWave1Color;
    Paint mPaintWave1Text;
    Paint mPaintWave2Color;
    Paint mPaintWave2Text;
    Paint mPaintWave3Color;
    Paint mPaintWave3Text;
    Paint mPaintVertColor;
    Paint mPaintValueText;
    /**
     * Averages under the cursor column, updated by drawWave only when its cur falls inside the
     * plotted columns; the A fields hold the three currents, the V fields the three line-to-line
     * voltages.
     */
    public int curL1A;
    public int curL2A;
    public int curL3A;
    public int curL31V;
    public int curL23V;
    public int curL12V;

    /**
     * Phase colours in channel order, so listPaint.get(k) draws phase k+1 of whichever group is
     * plotted.
     */
    ArrayList<Paint> listPaint = new ArrayList<Paint>();

    /**
     * Both buffers start zeroed. mPaintValueText and the wave text paints stay null until
     * setBounds creates them.
     */
    public waveGraph(Context context , String serial_num) {
        strWaveIndex = "";
        strSerialNum = serial_num;
        mContext = context;
        timerPoint = 0;
        bNowWave = true;
        listWave = new ArrayList<String>();
        left = top = bottom = right = 0;
        curL1A=curL2A=curL3A =0;
        curL12V=curL23V=curL31V = 0;
        width = height = 0;

        mPaintBackColor = new Paint();
        mPaintBackColor.setAntiAlias(true);
        mPaintBackColor.setColor(Color.BLACK);

        mPaintTimerBackColor = new Paint();
        mPaintTimerBackColor.setAntiAlias(true);
        mPaintTimerBackColor.setColor(Color.GREEN);

        mPaintTimerText = new Paint();
        mPaintTimerText.setTextSize(64);
        mPaintTimerText.setTextAlign(Paint.Align.CENTER);
        mPaintTimerText.setColor(Color.BLACK);

        mPaintCheckColor = new Paint();
        mPaintCheckColor.setAntiAlias(true);
        mPaintCheckColor.setColor(Color.WHITE);

        mPaintWave1Color = new Paint();
        mPaintWave1Color.setAntiAlias(true);
        mPaintWave1Color.setColor(Color.argb(255,255,102,51));
        listPaint.add(mPaintWave1Color);

        mPaintWave2Color = new Paint();
        mPaintWave2Color.setAntiAlias(true);
        mPaintWave2Color.setColor(Color.GREEN);
        listPaint.add(mPaintWave2Color);

        mPaintWave3Color = new Paint();
        mPaintWave3Color.setAntiAlias(true);
        mPaintWave3Color.setColor(Color.YELLOW);
        listPaint.add(mPaintWave3Color);

        waveBuffer = new int[WAVE_BUFFER_MAX];
        tmpWaveBuffer = new int[WAVE_BUFFER_MAX];
        Arrays.fill(waveBuffer,0);
        Arrays.fill(tmpWaveBuffer,0);

        mPaintVertColor = new Paint();
        mPaintVertColor.setAntiAlias(true);
        mPaintVertColor.setColor(Color.argb(255,255,0,0));
        mPaintVertColor.setStrokeWidth(1);
    }

    /**
     * Reads little-endian 16-bit values two bytes at a time, low byte first; bytes 0x34, 0x12 give
     * 0x1234 = 4660. It fills up to WAVE_BUFFER_MAX entries of the buffer chosen by bNowWave and
     * stops at the first IOException, leaving the remaining entries as they were.
     */
    public void WaveBufferReflash (BufferedInputStream bf) {

        byte[] value = new byte[2];
        int wcnt = 0;

        while(wcnt < WAVE_BUFFER_MAX) {
            try {
                bf.read(value);
                if (bNowWave) {
                    waveBuffer[wcnt] = (value[0]&0xff) | (value[1]&0xff) << 8;
                } else {
                    tmpWaveBuffer[wcnt] = (value[0]&0xff) | (value[1]&0xff) << 8;
                }
                wcnt++;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Records the canvas size used by every drawing method and builds the label paints from it.
     * width and height stay 0 until this runs, and drawWave divides by a step derived from width,
     * so this must be called first. Labels are right-aligned so they end at the left edge of the
     * plot.
     */
    public void setBounds(Canvas c) {
        left = 0;
        top = 0;
        right = c.getWidth();
        bottom = c.getHeight();
        width = c.getWidth();

        height = c.getHeight();
        textSize = height / 16;

        mPaintValueText = new Paint();
        mPaintValueText.setAntiAlias(true);
        mPaintValueText.setTextSize(textSize);
        mPaintValueText.setTextAlign(Paint.Align.RIGHT);
        mPaintValueText.setColor(Color.WHITE);

        mPaintWave1Text = new Paint();
        mPaintWave1Text.setAntiAlias(true);
        mPaintWave1Text.setTextSize(64);
        mPaintWave1Text.setTextAlign(Paint.Align.LEFT);
        mPaintWave1Text.setColor(Color.BLUE);

        mPaintWave2Text = new Paint();
        mPaintWave2Text.setAntiAlias(true);
        mPaintWave2Text.setTextSize(64);
        mPaintWave2Text.setTextAlign(Paint.Align.LEFT);
        mPaintWave2Text.setColor(Color.RED);

        mPaintWave3Text = new Paint();
        mPaintWave3Text.setAntiAlias(true);
        mPaintWave3Text.setTextSize(64);
        mPaintWave3Text.setTextAlign(Paint.Align.LEFT);
        mPaintWave3Text.setColor(Color.YELLOW);
    }

    // check line 描画
    public void setCheckBackground(Canvas canvas,  boolean dispV, boolean dispA,float VAdj,float BAdj,boolean []vflag,boolean []aflag,int cur) {

        // Splits the width into 11 columns: the first holds the scale labels and the other ten
        // hold the plot. With both groups the height has 8 rows (volts on top, amps below); with
        // one group it has 4 rows. With neither group, nothing is drawn, not even the background.
        int vstep = width / 11;
        int hstep;

        if(dispV && dispA) {
            hstep = height / 8;
        } else if(dispV||dispA) {
            hstep = height / 4;
        } else return;


        // Clears the whole canvas to black before drawing the grid, so each call redraws from
        // scratch.
        canvas.drawRect(left, top, right, bottom, mPaintBackColor);
        for (int i=vstep;i<width;i+=vstep) {
            canvas.drawLine(i,top,i,bottom,mPaintCheckColor);
        }
        for (int i=hstep;i<height;i+=hstep) {
            canvas.drawLine(vstep,i,right,i,mPaintCheckColor);
        }

        if(dispV && dispA) {
            int div = hstep*4 - 5;
            canvas.drawLine(vstep, (float) div, (float) right, (float) div, mPaintCheckColor);
            canvas.drawLine(vstep, (float) (div + 10), (float) right, (float) (div + 10), mPaintCheckColor);
        }

        // In the single-group overload, offset 0 selects channels 0-2 (voltages) and offset 3
        // selects channels 3-5 (currents).
        if(bNowWave) {
            if(dispV && dispA)        drawWave(canvas, vstep, hstep, VAdj, BAdj, vflag, aflag, cur,waveBuffer);
            else if(dispV)    drawWave(canvas, vstep, hstep, VAdj, 0, vflag, cur,waveBuffer);
            else if (dispA) drawWave(canvas, vstep, hstep, BAdj, 3, aflag, cur, waveBuffer);
        } else {
            if(dispV && dispA)        drawWave(canvas, vstep, hstep, VAdj, BAdj, vflag, aflag, cur,tmpWaveBuffer);
            else if(dispV)    drawWave(canvas, vstep, hstep, VAdj, 0, vflag, cur,tmpWaveBuffer);
            else if (dispA) drawWave(canvas, vstep, hstep, BAdj, 3, aflag, cur, tmpWaveBuffer);
        }
    }

    /**
     * Plots one group of three channels starting at offset. Values are scaled so that barea sits
     * 2*HorStep above the bottom, which is mid-height in the four-row layout. Each pixel column is
     * the integer average of samplingptn consecutive samples.
     */
    public void drawWave(Canvas canvas, int VerStep, int HorStep,  float barea,int offset,boolean []flag,int cur,int[] Buffer) {

        int oldX[] = {VerStep,VerStep,VerStep};
        int oldY[] = new int[3];

        // Each trace starts from the barea level at the left plot edge, so the first segment runs
        // from there to the first averaged point.
        oldY[0] = (oldY[1] = (oldY[2] = height - (HorStep * 2)));

        int horstep = VerStep*10;
        // Samples averaged per pixel column. Width 1100 gives VerStep 100, horstep 1000 and 18
        // samples per column, covering all 18000. Width 1080 gives 980 columns of 18 samples, so
        // the last 360 samples are not plotted. The value stays at least 1 only while horstep is
        // at most 18000.
        int samplingptn = SAMPLING_HOUR/horstep;
        // Pixels per unit. With HorStep 200 and barea 200, area is 2.0, so an average of 210 is
        // drawn 420 px above the bottom.
        float area = (HorStep*2) /barea;

        if(offset == 0) { // VOLT
            canvas.drawText(((int) barea) + "V", VerStep, (HorStep*2) + (textSize/2), mPaintValueText);
            canvas.drawText(((int) (barea * 1.5f)) + "V", VerStep, HorStep + (textSize/2), mPaintValueText);
            canvas.drawText(((int) (barea * 0.5f)) + "V", VerStep, HorStep * 3 + (textSize/2), mPaintValueText);
        } else {                        // CUR
            canvas.drawText(((int) barea) + "A", VerStep, (HorStep*2) + (textSize/2), mPaintValueText);
            canvas.drawText(((int) (barea * 1.5f)) + "A", VerStep, HorStep + (textSize/2), mPaintValueText);
            canvas.drawText(((int) (barea * 0.5f)) + "A", VerStep, HorStep * 3 + (textSize/2), mPaintValueText);
        }

        for(int cnt = 0; cnt < horstep; cnt++) {
            int avr[] = {0,0,0};
            for (int i = 0; i < samplingptn; i++) {
                // The sample number is cnt*samplingptn + i; it is multiplied by six and the
                // channel is added.
                avr[0] += Buffer[(i * 6) + (cnt * samplingptn * 6) + offset];
                avr[1] += Buffer[(i * 6) + (cnt * samplingptn * 6) + offset + 1];
                avr[2] += Buffer[(i * 6) + (cnt * samplingptn * 6) + offset + 2];
            }
            // The cursor values use the same unscaled integer average as the trace, so they stay
            // in the buffer's units.
            if(cnt == cur) {
                if(offset == 0) { // VOLT
                    curL12V = avr[0] / samplingptn;
                    curL23V = avr[1] / samplingptn;
                    curL31V = avr[2] / samplingptn;
                } else {          // CUR
                    curL1A  = avr[0] / samplingptn;
                    curL2A  = avr[1] / samplingptn;
                    curL3A  = avr[2] / samplingptn;
                }
            }

            // Turns each average into a y coordinate measured up from the bottom. A phase whose
            // flag is false is not drawn, but its last point is still tracked.
            for(int i=0;i<3;i++) {
                avr[i] = avr[i] / samplingptn;
                avr[i] = (int)(avr[i]*area);
                avr[i] = height - avr[i];
                if(flag[i]==true) {
                    canvas.drawLine(oldX[i], oldY[i], VerStep + cnt, avr[i], listPaint.get(i));
                }
                oldX[i] = VerStep+cnt;
                oldY[i] = avr[i];
            }
        }
        // Red vertical cursor at column cur, drawn after the traces so it stays on top.
        canvas.drawLine(VerStep+cur,0,VerStep+cur,height,mPaintVertColor);
    }

    /**
     * Draws both groups in the eight-row layout. Currents (channels 3-5) go in the lower half,
     * with the zero line at HorStep*8 and Barea on row 6. Voltages (channels 0-2) go in the upper
     * half, with the zero line at HorStep*4 and Varea on row 2. Each half uses the same averaging
     * and cursor capture as the single-group overload.
     */
    public void drawWave(Canvas canvas, int VerStep, int HorStep,  float Varea,float Barea,boolean []Vflag,boolean[]Bflag,int cur,int[] Buffer) {

        int oldX[] = {VerStep,VerStep,VerStep};
        int oldY[] = new int[3];

        // Current traces start at the Barea level on row 6.
        oldY[0] = (oldY[1] = (oldY[2] = (HorStep*6)));

        int horstep = VerStep*10;
        int samplingptn = SAMPLING_HOUR/horstep;
        float Barea2 = (HorStep*2)/Barea;

        canvas.drawText(((int)(Barea))+"A", VerStep, ((HorStep * 6) + (textSize/2)), mPaintValueText);
        canvas.drawText(((int)(Barea*0.5f))+"A", VerStep, (HorStep*7) + (textSize/2), mPaintValueText);
        canvas.drawText(((int)(Barea*1.5f))+"A", VerStep, (HorStep*5) + (textSize/2), mPaintValueText);

        for(int cnt=0;cnt<horstep;cnt++) {
            int avr[] = {0,0,0};
            for(int i=0;i<samplingptn;i++) {
                avr[0] += Buffer[(i * 6) + (cnt * samplingptn * 6)+3];
                avr[1] += Buffer[(i * 6) + (cnt * samplingptn * 6)+4];
                avr[2] += Buffer[(i * 6) + (cnt * samplingptn * 6)+5];
            }
            if(cnt==cur) {
                curL1A = avr[0]/samplingptn;
                curL2A = avr[1]/samplingptn;
                curL3A = avr[2]/samplingptn;
            }
            for(int i=0;i<3;i++) {
                avr[i] = avr[i]/samplingptn;
                avr[i] = (int)(avr[i]*Barea2);
                // Uses HorStep*8 rather than height as the zero line, so any remainder of height /
                // 8 is left below the panel.
                avr[i] = HorStep*8 - avr[i];
                if(Bflag[i]==true) {
                    canvas.drawLine(oldX[i], oldY[i], VerStep + cnt, avr[i], listPaint.get(i));
                }
                oldX[i] = VerStep+cnt;
                oldY[i] = avr[i];
            }
        }
        // 電圧波形の描画開始点を再設定
        oldY[0] = (oldY[1] = (oldY[2] = (HorStep*2)));
        // Start points and scale are reset before the voltage pass; otherwise the first voltage
        // segment would join the last current point.
        oldX[0] = (oldX[1] = (oldX[2] = VerStep));
        Barea2 = (HorStep*2)/Varea;

        canvas.drawText(((int)(Varea))+"V", VerStep, (HorStep*2)+(textSize/2), mPaintValueText);
        canvas.drawText(((int)(Varea*1.5f))+"V", VerStep, HorStep +(textSize/2), mPaintValueText);
        canvas.drawText(((int)(Varea*0.5f))+"V", VerStep, HorStep*3+(textSize/2), mPaintValueText);

        for(int cnt=0;cnt<horstep;cnt++) {
            int avr[] = {0,0,0};
            for(int i=0;i<samplingptn;i++) {
                avr[0] += Buffer[(i * 6) + (cnt * samplingptn * 6)];
                avr[1] += Buffer[(i * 6) + (cnt * samplingptn * 6) + 1];
                avr[2] += Buffer[(i * 6) + (cnt * samplingptn * 6) + 2];
            }
            if(cnt==cur) {
                curL12V = avr[0]/samplingptn;
                curL23V = avr[1]/samplingptn;
                curL31V = avr[2]/samplingptn;
            }
            for(int i=0;i<3;i++) {
                avr[i] = avr[i]/samplingptn;
                avr[i] = (int)(avr[i]*Barea2);
                avr[i] = HorStep*4 - avr[i];
                if(Vflag[i]==true) {
                    canvas.drawLine(oldX[i], oldY[i], VerStep + cnt, avr[i], listPaint.get(i));
                }
                oldX[i] = VerStep+cnt;
                oldY[i] = avr[i];
            }
        }
        canvas.drawLine(VerStep+cur,0,VerStep+cur,height,mPaintVertColor);
    }

    /**
     * Stores one sample in its 200 ms slot. hour is milliseconds since the start of the hour:
     * 754200 gives slot 3771 and indices 22626-22631. Values must be below 3,600,000 to stay
     * inside the array.
     */
    void WriteWaveBuffber(long hour,InfoClass data) {
        int wavePoint = (int)(hour/200);
        waveBuffer[(wavePoint * 6)]   = data.v12;
        waveBuffer[(wavePoint * 6)+1] = data.v23;
        waveBuffer[(wavePoint * 6)+2] = data.v31;
        waveBuffer[(wavePoint * 6)+3] = data.l1;
        waveBuffer[(wavePoint * 6)+4] = data.l2;
        waveBuffer[(wavePoint * 6)+5] = data.l3;
    }

    /**
     * Rebuilds listWave from the "wave_file" JSON, whose entries map a slot key to [serial,
     * "yy/MM/dd HH:00:00"], and picks the slot for the current hour. If a slot of this serial
     * carries the current hour, it is reloaded from its file into the buffer selected by bNowWave.
     * Otherwise waveBuffer is zeroed and the slot comes from "wave_index". A JSONException stops
     * processing where it occurs.
     */
    public void initWaveBuffer() {

        JSONObject jsonObject;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat( "yy/MM/dd HH" );

        listWave.clear();

        try {
            jsonObject = new JSONObject(UserPanel.mAppConfig.ReadString("wave_file"));
            JSONArray ObjNames = jsonObject.names();
            if(ObjNames!=null) {
                boolean bFound=false;
                for(int i=0;i<ObjNames.length();i++) {
                    JSONArray jsonobj = jsonObject.getJSONArray(ObjNames.getString(i));
                    // Entries of other serials are skipped, and other hours of this serial go to
                    // listWave. If several entries match the current hour, the last one wins.
                    if(!strSerialNum.equals(jsonobj.getString(0))) continue;
                    if((sdf.format( date )+":00:00").equals(jsonobj.getString(1))) {
                        bFound=true;
                        strWaveIndex = ObjNames.getString(i);
                    } else {
                        listWave.add(ObjNames.getString(i));
                    }
                }
                if(bFound) {
                    try {
                        FileInputStream fin = mContext.openFileInput("H" + strWaveIndex);
                        BufferedInputStream bFin = new BufferedInputStream(fin);
                        WaveBufferReflash(bFin);
                        fin.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A fresh hour takes the counter's slot without advancing it; SaveWaveFile
                    // advances it.
                    int index = UserPanel.mAppConfig.ReadInteger("wave_index");
                    strWaveIndex = "" + index;
                    Arrays.fill(waveBuffer, 0);
                }
            } else {
                // An empty object (names() returns null) restarts the counter at slot 0.
                Arrays.fill(waveBuffer, 0);
                UserPanel.mAppConfig.WriteInteger("wave_index",0);
                strWaveIndex = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // waveBufferをファイルに保存し、履歴に登録して次のインデックスへ進める
    public void SaveWaveFile(Long Timer) {

        // Packs each int as two bytes, low byte first, the format WaveBufferReflash reads back.
        // Bits above 16 are dropped, so 70000 would be stored as 4464.
        byte []WaveData = new byte[waveBuffer.length*2];
        for(int i=0;i<waveBuffer.length;i++) {
            WaveData[i*2] = (byte)(waveBuffer[i] & 0xff);
            WaveData[i*2+1] = (byte)((waveBuffer[i]>>8) & 0xff);
        }
        FileProcess.SaveFile(mContext, "H" + strWaveIndex, WaveData);

        JSONObject jsonObject;
        Date date = new Date();
        try {
            jsonObject = new JSONObject(UserPanel.mAppConfig.ReadString("wave_file"));
            // Timer is the hour to record. CheckWaveBuffer passes a time 10 s before the hour
            // boundary, so the label names the hour just finished.
            date.setTime(Timer);
            SimpleDateFormat sdf = new SimpleDateFormat( "yy/MM/dd HH" );
            JSONArray tmpAry = new JSONArray();
            tmpAry.put(strSerialNum);
            tmpAry.put(sdf.format( date )+":00:00");
            // put replaces any earlier entry under the same key, so a reused slot's record now
            // names this serial and hour.
            jsonObject.put(strWaveIndex,tmpAry);
            UserPanel.mAppConfig.WriteString("wave_file",jsonObject.toString());
        } catch (JSONException e) {
            // If the JSON step fails, the file is still written and the counter below still
            // advances.
            e.printStackTrace();
        }

        // SAVE_WAVE_MAXに達したら0に戻して上書きする
        int tmp = UserPanel.mAppConfig.ReadInteger("wave_index");
        // When the slot in use is the counter's own slot, the counter moves on, e.g. 167 wraps to
        // 0. When it is a reloaded current-hour slot, the counter is left alone and its value
        // becomes the next slot.
        if(Integer.toString(tmp).equals(strWaveIndex)) {
            tmp++;
            if(tmp>=SAVE_WAVE_MAX) tmp=0;
            UserPanel.mAppConfig.WriteInteger("wave_index",tmp);
            listWave.add(strWaveIndex);
            strWaveIndex = Integer.toString(tmp);
        } else {
            listWave.add(strWaveIndex);
            strWaveIndex = Integer.toString(tmp);
        }
    }

    /**
     * Each call made at least 200 ms after the last handled tick snaps timerPoint down to a 200 ms
     * boundary and stores info in that tick's slot. At an exact ten-minute mark it either rolls
     * over the hour (minute 0) or stores the sample as usual.
     */
    public void CheckWaveBuffer(InfoClass info) {

        Date date = new Date();
        long Timer = date.getTime();

        if(Timer - 200 > timerPoint) {
            // For a Timer ending in 437 ms, guard is 437 and timerPoint = Timer - 437 + 400, the
            // 400 ms boundary.
            int guard = (int)(Timer % 1000);
            timerPoint = Timer - guard;
            timerPoint = timerPoint + ((guard/200)*200);

            // Position within the hour is taken from the epoch value, and guard becomes the
            // millisecond part of the aligned tick.
            long tmpTimer = timerPoint % (3600*1000);
            guard = (int)(tmpTimer % 1000);
            int tmpWave = (int)(tmpTimer / 1000);
            int div = ((tmpWave/60)%10);
            // All three terms are non-negative, so the sum is 0 only when the seconds,
            // milliseconds and minute % 10 are all 0. That happens at minutes 00, 10, ... 50, on
            // the first tick of the second.
            if(tmpWave%60+guard+div==0) {
                // At minute 0 (local time), the buffer holds the hour just ended. It is saved if
                // any of the six values of every tenth sample is non-zero, and then cleared. The
                // sample for this tick is not stored.
                if((date.getMinutes()/10)==0) { // 00-09分
                    for (int i = 0; i < WAVE_BUFFER_MAX; i += 60) {
                        if (waveBuffer[i] != 0 || waveBuffer[i + 1] != 0 || waveBuffer[i + 2] != 0 ||
                                waveBuffer[i + 3] != 0 || waveBuffer[i + 4] != 0 || waveBuffer[i + 5] != 0) {
                            // Using a time 10 s earlier labels the file with the hour just ended.
                            SaveWaveFile(Timer - (10 * 1000));
                            break;
                        }
                    }
                    Arrays.fill(waveBuffer, 0);
                } else {  // 10分以降 00 ms
                    if(info!=null)WriteWaveBuffber(tmpTimer,info);
                }
            } else {
                if(info!=null)WriteWaveBuffber(tmpTimer,info);
            }
        }
    }
}
