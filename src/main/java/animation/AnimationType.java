package animation;

/**
 * How items enter a carousel layout. DROP places them further across the main axis.
 */
public enum AnimationType {
    DROP
}
