package account

/** What starts the account tasks and hears from them when they are done: the user agent. */
interface LoginWorkflow
