/*
 * Carries the details a message editor is to be opened with, as a read-only request event. The
 * package-private constructor passes the source and token to RequestEvent and stores the
 * recipients, subject, body and attachment paths with their types. The getters hand these back
 * unchanged.
 */
package com.renvaren.tgv.lib.request;

/**
 * This event is sent by the engine when the user wants to send a message, with the details the
 * message editor is to be opened with.
 */
public final class MessageEditEvent extends RequestEvent
{
  private final String to;

  private final String cc;

  private final String bcc;

  private final String subject;

  private final String body;

  private final String[] attachments;

  /** The MIME type of each attachment, in the same order. */
  private final String[] attachmentTypes;

  MessageEditEvent(Object source, RequestToken token, int flags, String from, String to, String cc, String bcc,
      String subject, String body, String[] attachments, String[] extra)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified values.
    this.to = to;
    this.cc = cc;
    this.bcc = bcc;
    this.subject = subject;
    this.body = body;
    this.attachments = attachments;
    // The constructor's last array becomes the attachment types. It is kept parallel to
    // attachments by index, so entry i of each describes the same attachment.
    this.attachmentTypes = extra;
  }

  public final String getTo()
  {
    return to;
  }

  public final String getCc()
  {
    return cc;
  }

  public final String getBcc()
  {
    return bcc;
  }

  public final String getSubject()
  {
    return subject;
  }

  public final String getBody()
  {
    return body;
  }

  public final String[] getAttachments()
  {
    // The stored array itself is returned, not a copy, so changes a caller makes show in this
    // event.
    return attachments;
  }

  public final String[] getAttachmentTypes()
  {
    return attachmentTypes;
  }

  public final String getResult()
  {
    // The message editor hands back no result text.
    return null;
  }
}
