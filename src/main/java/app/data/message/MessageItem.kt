package app.data.message

/** A message in the home screen's message list. */
class MessageItem
