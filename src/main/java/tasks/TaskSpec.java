/*
 * Runnable work unit; its key field groups runners in TaskRunner's owner map.
 */
package tasks;

/**
 * One unit of download work. Tasks with the same key belong to one download.
 */
public abstract class TaskSpec implements Runnable {
    public Object key;
}
