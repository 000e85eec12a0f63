/*
 * Runnable that builds and executes a new MyCreationTask on each run, reloading the activity's
 * file list in the background.
 */
package security.calligraphy.calligraphyname;

class MyCreationDelayedStarter implements Runnable {
    final MyCreationActivity activity;

    MyCreationDelayedStarter(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    public void run() {
        new MyCreationTask(this.activity).execute();
    }
}
