package com.solvodex.NetworkManager.getPolls;

import java.io.Serializable;

/**
 * One answer of a poll question; Serializable, as its holder GetPollQuestionDatas requires.
 */
public class GetPollAnswerDatas implements Serializable {
}
