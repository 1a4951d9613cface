package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a {@link RequestEvent}, which requests the password of a document.
 */
public final class DocumentPasswordEvent extends RequestEvent
{
  /**
   * The document requesting the password.
   */
  private final String documentUrl;

  /**
   * The password given by the third party APP.
   */
  private String password;

  /**
   * Create a new DocumentPasswordEvent event.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param document The identification of the document being processed.
   */
  DocumentPasswordEvent(Object source, RequestToken token, String document)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified document; the password stays unset (null) until one is supplied.
    this.documentUrl = document;
    this.password = null;

  }

  /**
   * Set password pass by third party app.
   * 
   * @param result The password given by the user.
   */
  public final void setPassword(String result)
  {
    // Password is the only field that changes after construction, and only through this method.
    password = result;
  }

  /**
   * Obtain the document requesting the password.
   * 
   * @return The document.
   */
  public final String getDocumentUrl()
  {
    return documentUrl;
  }

  /**
   * Obtain the password provided by the third party Apps.
   * 
   * @return The password.
   */
  public final String getPassword()
  {
    // Return the password provided.
    return password;
  }
}
