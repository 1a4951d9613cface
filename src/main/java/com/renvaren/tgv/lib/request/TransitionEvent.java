package com.renvaren.tgv.lib.request;

/**
 * This class is used to notify listeners that the user is about to perform a transition to another URL based on certain
 * type of interactions, i.e. TGVRequestTransitionType type.
 */
public final class TransitionEvent extends RequestEvent
{
  /**
   * The URL from which the transition has been invoked.
   */
  private final String url;

  /**
   * The URL that we're transitioning to.
   */
  private final String targetUrl;

  /**
   * Whether a user gesture has caused the transition.
   */
  private final boolean userGesture;

  /**
   * Is the type of the Request.
   */
  private final TGVRequestTransitionType type;

  /**
   * The TGVRequestTransitionResponse indicating if the Transition has been accepted or rejected. Defaults to ACCEPT.
   */
  private TGVRequestTransitionResponse response;

  /**
   * Create a new transition event.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param url The URL from which the transition is being invoked.
   * @param target The URL that we're transitioning to.
   * @param userGesture Does the user gesture cause the transition.
   * @param type The type of TGVRequestTransitionType.
   */
  TransitionEvent(Object source, RequestToken token, String url, String target, boolean userGesture,
      TGVRequestTransitionType type)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified values.
    this.url = url;
    this.targetUrl = target;
    this.userGesture = userGesture;
    // When built by `TGVRequest`, the type is never null, because an unknown code throws before
    // construction.
    this.type = type;

    // Set the default response value.
    this.response = TGVRequestTransitionResponse.ACCEPT;
  }

  /**
   * Obtain the URL from which the transition is being invoked.
   * 
   * @return The URL.
   */
  public final String getUrl()
  {
    return url;
  }

  /**
   * Obtain the URL that we're transitioning to.
   * 
   * @return The target URL.
   */
  public final String getTargetUrl()
  {
    return targetUrl;
  }

  /**
   * Determine the user interaction that has caused the transition.
   * 
   * @return If the user gesture invoked the transition.
   */
  public final boolean isUserGesture()
  {
    return userGesture;
  }

  /**
   * Obtain details of the type of transition, i.e. TGVRequestTransitionType request code that has invoked the
   * transition.
   * 
   * @return The type for this transition event.
   */
  public final TGVRequestTransitionType getType()
  {
    return type;
  }

  /**
   * Does nothing.
   */
  @SuppressWarnings("unused")
  private static void setResponse()
  {
  }

  /**
   * Obtain whether the transition should be accepted or rejected.
   * 
   * @return The indication of whether the transition should occur.
   */
  public final TGVRequestTransitionResponse getResponse()
  {
    // The response is assigned only in the constructor. This returns `ACCEPT`, and
    // `notifyTransition` reports acceptance.
    return response;
  }
}
