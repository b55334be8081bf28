// Stand-in for AndroidX DataStore's preferences key: its name.
package androidx.datastore.preferences.core;

public class e {
    public final String name;

    public e(String name) {
        this.name = name;
    }
}
