// Stand-in for the datatransport store's database function under the name the event loader uses.
package store;

public interface DatabaseFunction extends app.storage.DatabaseFunction {
}
