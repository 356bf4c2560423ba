// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.activity.start.IResult),
// replaced from its callers: the answer of an activity started with start(Intent, IResult).
package com.tzj.baselib.chain.activity.start;

public interface IResult {

    void onActivityResult(ActivityResult result);
}
