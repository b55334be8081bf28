// Stand-in for sqflite's database worker pool.
package handler;

public interface MessageHandler {
    void start();

    void postTask(RunnableMessage message);

    void release();
}
