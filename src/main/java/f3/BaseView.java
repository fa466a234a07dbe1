package f3;

/**
 * Common type of the screens a presenter talks to.
 */
public interface BaseView {
}
