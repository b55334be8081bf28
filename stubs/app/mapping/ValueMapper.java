// Stand-in for a value function: an input to an output.
package app.mapping;

public interface ValueMapper {
    Object apply(Object input);
}
