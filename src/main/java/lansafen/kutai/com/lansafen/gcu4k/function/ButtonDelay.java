/*
 * Tracks a cool-down after a click: it starts ready, buttonClick clears the flag, and DelayCount,
 * called once per tick, sets the flag again once more than count ticks pass, so count 2 returns
 * false, false, then true.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

public class ButtonDelay {
    private int intCount;
    private int intTimer;
    private boolean bDelay;

    public ButtonDelay(int count){
        intCount = count;
        intTimer = 0;
        bDelay = true;
    }

    public void buttonClick(){
        intTimer =0;
        bDelay = false;
    }

    public boolean DelayCount(){
        intTimer++;
        if(intTimer > intCount) {
            intTimer = 0;
            bDelay = true;
        }
        return bDelay;
    }

    public boolean isDelay(){
        return bDelay;
    }
}
