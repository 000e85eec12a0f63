/*
 * Runnable that creates and executes a fresh MyCreationTask, which loads the activity's file list
 * off the main thread.
 */
package security.calligraphy.calligraphyname;

class MyCreationStarter implements Runnable {
    final MyCreationActivity activity;

    MyCreationStarter(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    public void run() {
        new MyCreationTask(this.activity).execute();
    }
}
