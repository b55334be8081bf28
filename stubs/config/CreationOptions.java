// Stand-in for the extras handed to a service factory when it creates a service.
package config;

public class CreationOptions {
}
