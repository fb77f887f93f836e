package standin;

/** One operation of the stand-in backend: computes the answer from the request and the state. */
interface Handler {
    Reply handle(Req req, State st) throws Exception;
}
