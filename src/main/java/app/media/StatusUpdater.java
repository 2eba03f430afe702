/*
 * A Runnable with three modes that updates MainActivity's status. Mode 0 shows the navigation and
 * sets the status text, mode 1 only stores the text in lastRequest, and any other mode hides the
 * navigation and sets the text. Modes other than 1 also schedule an ActivityRunnable2 on the decor
 * view 4000 ms later.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class StatusUpdater implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String text;

    public StatusUpdater(MainActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:{
                MainActivity activity = this.activity;
                String text = this.text;
                boolean resumed = MainActivity.isResumed;
                activity.setNavVisible(true);
                activity.setStatusText(text);
                // Pre-increment stores the new value in the activity and hands the same number to
                // the delayed runnable, e.g. 7 becomes 8 in both places.
                int token = ++activity.lastRotation;
                activity.getWindow().getDecorView().postDelayed(new ActivityRunnable2(token,activity,2),4000L);
                break;
            }
            case 1:{
                MainActivity activity = this.activity;
                String text = this.text;
                // Mode 1 changes no navigation or status text and schedules nothing.
                activity.lastRequest.setValue(text);
                break;
            }
            default:{
                MainActivity activity = this.activity;
                String text = this.text;
                boolean resumed = MainActivity.isResumed;
                activity.setNavVisible(false);
                activity.setStatusText(text);
                int token = ++activity.lastRotation;
                // This branch passes 0 as the runnable's last argument, where mode 0 passes 2.
                activity.getWindow().getDecorView().postDelayed(new ActivityRunnable2(token,activity,0),4000L);
                break;
            }
        }

    }
}
