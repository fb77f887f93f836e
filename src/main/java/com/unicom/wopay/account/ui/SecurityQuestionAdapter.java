/*
 * Backs the modify-question list and can show only the questions whose numbers appear in a
 * "|"-separated points string. Row views cache their children in a QuestionViewHolder. Each time a
 * row in points is bound, the adapter also updates the activity's static pointsStatus and tipIndex
 * and calls showLevelTip.
 */
package com.unicom.wopay.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class SecurityQuestionAdapter extends BaseAdapter {
    final ModifySecurityQuestionActivity activity;
    ArrayList<SecurityQuestion> questions = new ArrayList<SecurityQuestion>();
    private LayoutInflater inflater;
    /**
     * A "|"-separated list of question numbers. An empty value turns off both filtering and the
     * level-icon logic.
     */
    String points;

    public SecurityQuestionAdapter(ModifySecurityQuestionActivity activity, Context context, String points) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.points = points;
        Logger.debug("points", "local run....................");
    }

    public SecurityQuestion getQuestion(int position)
    {
        return this.questions.get(position);
    }

    /**
     * Splits points on a literal "|" on every call. The regex needs the escape because a bare "|"
     * would split between characters.
     */
    private boolean pointsContain(Object questionNo)
    {
        for (String point : this.points.split("\\|")) {
            if (point.equals(questionNo)) {
                return true;
            }
        }
        return false;
    }

    public void updateQuestions(ArrayList<SecurityQuestion> lists)
    {
        this.questions.clear();
        Logger.debug("points", "quest is " + this.points);
        // A non-empty points keeps only matching questions, in the order they arrive.
        if (!TextUtils.isEmpty(this.points))
        {
            Iterator<SecurityQuestion> iterator = lists.iterator();
            while (iterator.hasNext())
            {
            	SecurityQuestion ques = iterator.next();
	              // An exact test on each |-separated entry of points: with points "1|3", question
	              // numbers "1" and "3" both match.
	              if (pointsContain(ques.getQuestionNo())) {
	                this.questions.add(ques);
            	}
           }
        }else
        	{
        		Logger.debug("points", "d size is " + lists.size());
        		// The passed list itself is kept rather than copied, so this adapter and the
        		// caller share one list object.
        		this.questions = lists;
        	}
    }

    public int getCount(){
    return (this.questions == null) ? -1 : this.questions.size();
    }

    public Object getItem(int position){
    return getQuestion(position);
    }

    public long getItemId(int position){
    return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    QuestionViewHolder holder;
    // A new row is inflated only when no recycled view is offered. A recycled view already carries
    // its holder as the tag.
    if (convertView == null) {
	      convertView = this.inflater.inflate(R.layout.wopay_security_question_item, null);
	      holder = new QuestionViewHolder(this);
	      holder.questionIdView = ((TextView)convertView.findViewById(R.id.quesid_tv));
	      holder.questionContentView = ((TextView)convertView.findViewById(R.id.ques_content_tv));
	      holder.levelIconView = ((ImageView)convertView.findViewById(R.id.security_level_tip_iv));
	      convertView.setTag(holder);
    }else {
	      holder = (QuestionViewHolder)convertView.getTag();
    }
    SecurityQuestion ques = getQuestion(position);
    holder.questionIdView.setText(ques.getQuestionNo());
    holder.questionContentView.setText(ques.getQuestionContent());
    Logger.debug("point", "local .........points are " + this.points);
    // When points is empty, the level icon's visibility is not touched.
    if (!TextUtils.isEmpty(this.points)) {
        Logger.debug("point", "points are " + this.points);
        if (pointsContain(ques.getQuestionNo())) {
        	holder.levelIconView.setVisibility(View.VISIBLE);
        	// Writes into static arrays on the activity using the row position, so pointsStatus
        	// must hold at least getCount() entries. tipIndex ends up as the last matching
        	// position bound.
        	ModifySecurityQuestionActivity.pointsStatus[position] = 1;
	        ModifySecurityQuestionActivity.tipIndex = position;
	        this.activity.showLevelTip(position);
        }else {
          holder.levelIconView.setVisibility(View.INVISIBLE);
       }
    }

    return convertView;
    }
}
