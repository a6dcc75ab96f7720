// Stand-in for the ID-card OCR engine's TengineID (com.idcard.TengineID): the kinds of card the engine reads.
package com.idcard;

public enum TengineID {
    TIDCARD2, TIDCARDBACK, TIDBANK, TIDLPR, TIDXSZCARD, TIDJSZCARD, TIDTICKET, TIDSSCCARD, TIDPASSPORT, TIDBIZLIC,
    TIDEEPHK, TIDBQLABLE, TIDDOCUMENT
}
