package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a {@link RequestEvent} when the user wants to fill a given image/file
 * attachment field, with third party App, e.g Gallery, Camera, File Manager.
 */
public final class GetImageEvent extends RequestEvent
{
  /**
   * The type of the image, which can be obtained from different sources.
   */
  private final TGVRequestImageType imageType;

  /**
   * The result must be the actual path of the file to use.
   */
  private String result;

  /**
   * Create a new GetImageEvent with the specified prompt text.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param imageType The type of the image.
   */
  GetImageEvent(Object source, RequestToken token, TGVRequestImageType imageType)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified image type.
    this.imageType = imageType;
  }

  /**
   * This function should be called by the third party app to set the result of each request.
   * 
   * @param result The path of the result of the GetImageEvent.
   */
  public final void setResult(String result)
  {
    // Set the result.
    this.result = result;
  }

  /**
   * This function is called to retrieve the result set by the third party App.
   * 
   * @return The path of the file.
   */
  public final String getResult()
  {
    // Get the result
    return result;
  }

  /**
   * Get the image type.
   * 
   * @return The image type.
   */
  public final TGVRequestImageType getImageType()
  {
    // Get the image type.
    return imageType;
  }
}
