/*
 * Orders security questions by the int value AmountFormatter.parseAmount gives for each question
 * number, smallest first.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.AmountFormatter;

import java.util.Comparator;

class QuestionLevelComparator implements Comparator
{
  final SafeQuestionListListener parent;

  QuestionLevelComparator(SafeQuestionListListener parent)
  {
    this.parent = parent;
  }

  public int compareByLevel(SecurityQuestion x, SecurityQuestion y)
  {
    int a = AmountFormatter.parseAmount(x.getQuestionNo());
    int b = AmountFormatter.parseAmount(y.getQuestionNo());
    // The result is the sign of the comparison. If the parsed values are 2 and 10, it returns -1,
    // so 2 sorts first; equal values return 0.
    return (a == b) ? 0 : (a > b) ? 1 : -1;
  }

  public int compare(Object o1, Object o2)
  {
    return compareByLevel((SecurityQuestion)o1, (SecurityQuestion)o2);
  }
}
