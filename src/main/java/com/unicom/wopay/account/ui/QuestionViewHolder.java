/*
 * Caches one question row's three child views. The adapter stores it as the row's tag, so recycled
 * rows skip the view lookups.
 */
package com.unicom.wopay.account.ui;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder
{
  public TextView questionIdView;
  public TextView questionContentView;
  public ImageView levelIconView;
  final SecurityQuestionAdapter adapter;

  QuestionViewHolder(SecurityQuestionAdapter adapter)
  {
    this.adapter = adapter;
  }
}
