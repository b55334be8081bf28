// Stand-in for sqflite's database task.
package handler;

public class RunnableMessage {
    public final Runnable runnable;

    public RunnableMessage(Runnable runnable) {
        this.runnable = runnable;
    }
}
