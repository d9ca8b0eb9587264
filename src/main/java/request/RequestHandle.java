package request;

/** A load request that a target keeps as its view's tag. */
public interface RequestHandle {
}
