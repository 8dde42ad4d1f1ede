/*
 * Shows an adapter's items as a stack of five card views. Swiping left pages forward and swiping
 * right pages back: the front card flies off while the cards behind it move up, grow and lighten.
 * Touch input drives a state machine in setState. A drag enters NEXT, PREV or OVERSCROLL, a
 * release animates in SETTLING, and the end listeners return to IDLE, where targetPosition becomes
 * mCurrentPosition. offset, the shared swipe fraction, is written by touch handling and the
 * animator listeners, and is read by applyOffset, applySwipeTransform and drawChild. setAdapter
 * must run before measuring, which reads the first child.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class CarouselView extends ViewGroup {
   private CardAdapter adapter;
   private float downX;
   /**
    * Swipe fraction of the width, 0 at rest. It moves toward -1 while paging forward. While paging
    * back it runs from about -1 up to 0, because the cards are then bound one page earlier. It is
    * positive only in OVERSCROLL.
    */
   float offset;
   public ScrollListener listener;
   /**
    * These arrays are indexed by child index, and the last index is the front card. Child 4 sits
    * at full scale, 120dp left and undimmed; children 0 and 1 share the rearmost slot.
    */
   private float[] scales;
   private int[] translations;
   private float[] alphas;
   private int cardCount;
   private int touchSlop;
   private VelocityTracker velocityTracker;
   private float deltaX;
   private ValueAnimator animator;
   /**
    * Adapter position of the front card. It can equal getCount(), one past the last item, after
    * paging forward from the last card.
    */
   public int mCurrentPosition;
   /**
    * The page a settle animation heads to; it is copied into mCurrentPosition when the state next
    * becomes IDLE.
    */
   int targetPosition;
   private RectF tempRect;
   private boolean firstLayout;
   private int state;
   private int lastState;
   /**
    * Measured in pixels per second. Half a screen width is the fling threshold, and ten screen
    * widths is the speed at which settle time bottoms out at 150 ms.
    */
   private final int minFlingVelocity;
   private final int maxFlingVelocity;
   private DataSetObserver dataSetObserver;
   private ValueAnimator.AnimatorUpdateListener updateListener;
   private Animator.AnimatorListener animatorListener;

   public CarouselView(Context context) {
      super(context);
      this.scales = new float[]{0.7F, 0.7F, 0.8F, 0.9F, 1.0F};
      this.translations = new int[]{0, 0, -ResourceUtil.dipToPx(30.0F), -ResourceUtil.dipToPx(70.0F), -ResourceUtil.dipToPx(120.0F)};
      this.alphas = new float[]{0.7F, 0.7F, 0.5F, 0.3F, 0.0F};
      this.cardCount = this.scales.length;
      this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
      this.velocityTracker = VelocityTracker.obtain();
      // One animator is reused for every settle. Its update and end listeners are attached once
      // here; onTouchEvent only changes its values and duration.
      this.animator = ValueAnimator.ofInt(new int[0]);
      this.tempRect = new RectF();
      this.firstLayout = true;
      this.state = CarouselState.STATE_INIT;
      this.lastState = CarouselState.STATE_IDLE;
      this.minFlingVelocity = DeviceUtil.screenWidth / 2;
      this.maxFlingVelocity = DeviceUtil.screenWidth * 10;
      this.updateListener = new ScrollUpdateListener(this);
      this.animatorListener = new SettleAnimatorListener(this);
      this.animator.addUpdateListener(this.updateListener);
      this.animator.addListener(this.animatorListener);
   }

   /**
    * Resets to position 0 and binds the cards. Moving from INIT to IDLE also commits
    * targetPosition and, if a listener is set, fires onPageChanged.
    */
   public final void setAdapter(CardAdapter adapter) {
      this.adapter = adapter;
      if(this.dataSetObserver == null) {
         this.dataSetObserver = new AdapterDataObserver(this, (byte)0);
      }

      this.adapter.observer = this.dataSetObserver;
      this.mCurrentPosition = 0;
      this.bindViews(0);
      this.setState(CarouselState.STATE_IDLE);
   }

   /**
    * Binds position to the front child and position+1 through position+4 to the children behind
    * it. bindView can therefore receive positions at or past getCount() and must tolerate them.
    */
   protected final void bindViews(int position) {
      this.ensureViews(position);

      for(int index = 0; index < this.cardCount; ++index) {
         this.adapter.bindView(position + index, this.getChildAt(this.cardCount - 1 - index));
      }

   }

   /**
    * Views are created only when there are no children. Child 0 is built for position+4; the front
    * child is added last for position, so it draws on top.
    */
   private void ensureViews(int position) {
      if(this.getChildCount() <= 0) {
         for(int index = this.cardCount - 1; index >= 0; --index) {
            this.addView(this.adapter.createView(position + index));
         }
      }

   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      this.measureChildren(widthMeasureSpec, heightMeasureSpec);
      View firstChild = this.getChildAt(0);
      int childWidth = firstChild.getMeasuredWidth();
      // Without an exact size, the view is 1.5 times the card width and 1.2 times the card height;
      // only the first child's measured size is used.
      int height = (int)((float)firstChild.getMeasuredHeight() * 1.2F);
      if(widthMode != MeasureSpec.EXACTLY) {
         width = (int)((float)childWidth * 1.5F);
      }

      if(heightMode == MeasureSpec.EXACTLY) {
         height = heightSize;
      }

      this.setMeasuredDimension(width, height);
   }

   @Override
   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = this.getChildAt(index);
         int childWidth = child.getMeasuredWidth();
         int childHeight = child.getMeasuredHeight();
         // Every child gets the same rect. It is vertically centred, then raised by 5% of the
         // height. Horizontally it is centred together with the front card's maximum shift, then
         // moved right by 10% of the width. Example: a width of 1000, card 600 and shift 120 give
         // a left of (1000 - 720) / 2 + 120 + 100 = 360, so the front card appears at 240.
         int childTop = (this.getHeight() - childHeight) / 2 - (int)((float)this.getHeight() * 0.05F);
         int maxShift = Math.abs(this.translations[this.cardCount - 1]);
         int childLeft = (int)(0.0F + ((float)((this.getWidth() - (maxShift + childWidth)) / 2 + maxShift) + (float)this.getWidth() * 0.1F));
         child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
      }

      // Only the first layout sets each child's resting scale and translation; after that,
      // applyOffset sets them.
      if(this.firstLayout) {
         this.firstLayout = false;

         for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            setViewScale(child, this.scales[index]);
            child.setTranslationX((float)this.translations[index]);
         }
      }

   }

   /**
    * Computes the on-screen rectangle of a scaled, translated view, assuming the default centre
    * pivot. It then insets each side by the scaled left or top padding.
    */
   private static void computeBounds(View view, RectF bounds) {
      bounds.left = (float)view.getLeft() + view.getTranslationX() + (1.0F - view.getScaleX()) * (float)view.getWidth() / 2.0F;
      bounds.top = (float)view.getTop() + view.getTranslationY() + (1.0F - view.getScaleY()) * (float)view.getHeight() / 2.0F;
      bounds.right = bounds.left + (float)view.getWidth() * view.getScaleX();
      bounds.bottom = bounds.top + (float)view.getHeight() * view.getScaleY();
      bounds.inset((float)view.getPaddingLeft() * view.getScaleX(), (float)view.getPaddingTop() * view.getScaleY());
   }

   @Override
   protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
      // Finds the child's index, which is also its slot in the stack because children draw in
      // index order.
      int index = 0;

      while(true) {
         if(index >= this.getChildCount()) {
            index = 0;
            break;
         }

         if(this.getChildAt(index) == child) {
            break;
         }

         ++index;
      }

      boolean result;
      // The front card is drawn plain. Each card behind it gets a black overlay clipped to its
      // on-screen bounds.
      if(index < this.cardCount - 1) {
         result = super.drawChild(canvas, child, drawingTime);
         canvas.save();
         computeBounds(child, this.tempRect);
         canvas.clipRect(this.tempRect);
         // Dim the lower cards, moving toward the next card's dim level while scrolling
         float dim = (this.alphas[index] - this.alphas[index + 1]) * this.offset + this.alphas[index];
         // Example: child 3 has a dim of 0.3 and the next slot 0.0; at offset -0.5 the dim is 0.3
         // - 0.15 = 0.15, so the overlay alpha is 38.
         canvas.drawColor(Color.argb((int)(dim * 255.0F), 0, 0, 0));
         canvas.restore();
      } else {
         result = super.drawChild(canvas, child, drawingTime);
      }

      return result;
   }

   private static void setViewScale(View view, float scale) {
      view.setScaleX(scale);
      view.setScaleY(scale);
   }

   /**
    * Intercepts every event, so children never receive touches; taps reach the front card only
    * through performClick below.
    */
   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return true;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      boolean handled = false;
      // Returns false while settling, so a gesture that begins then is not delivered to this view.
      if(this.state != CarouselState.STATE_SETTLING) {
         float x = event.getX();
         (new StringBuilder("onTouchEvent ")).append(event.getAction()).append(" radio ").append(this.offset);
         this.velocityTracker.addMovement(event);
         switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.downX = x;
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            if(this.state == CarouselState.STATE_IDLE) {
               // A tap in IDLE clicks the front card only if the release point lies inside its
               // scaled bounds, and never at the one-past-the-end position.
               if(event.getAction() == MotionEvent.ACTION_UP && this.mCurrentPosition != this.adapter.getCount()) {
                  RectF bounds = new RectF();
                  View topView = this.getTopView();
                  computeBounds(topView, bounds);
                  if(bounds.contains((int)event.getX(), (int)event.getY())) {
                     topView.performClick();
                  }
               }
            } else if(this.state == CarouselState.STATE_OVERSCROLL) {
               // On release, overscroll springs offset back to 0 over 400 ms. Touches stay blocked
               // in SETTLING until IdleAnimatorListener restores IDLE.
               ValueAnimator bounceBack = ValueAnimator.ofFloat(new float[0]);
               bounceBack.addUpdateListener(new OffsetUpdateListener(this));
               bounceBack.addListener(new IdleAnimatorListener(this));
               bounceBack.setFloatValues(new float[]{this.offset, 0.0F});
               bounceBack.setInterpolator(new OvershootInterpolator());
               bounceBack.setDuration(400L);
               bounceBack.start();
               this.setState(CarouselState.STATE_SETTLING);
            } else {
               this.velocityTracker.computeCurrentVelocity(1000);
               float velocityX = this.velocityTracker.getXVelocity();
               this.animator.setDuration(400L);
               int endValue;
               int startValue;
               // The page changes when the drag exceeds 20% of the width or the fling beats
               // minFlingVelocity. Example: a width of 500 needs a drag of more than 100px.
               if(!(Math.abs(this.deltaX) / (float)this.getWidth() > 0.2F) && !(Math.abs(velocityX) > (float)this.minFlingVelocity)) {
                  // Not far or fast enough: animate back without changing page
                  if(this.state == CarouselState.STATE_NEXT) {
                     startValue = (int)this.deltaX;
                     endValue = 0;
                  } else if(this.state == CarouselState.STATE_PREV) {
                     // Returns to -1, which with the cards bound one page back is the resting look
                     // of the current page.
                     startValue = (int)this.deltaX - this.getWidth();
                     endValue = -this.getWidth();
                  } else {
                     endValue = 0;
                     startValue = 0;
                  }
               } else {
                  if(this.state == CarouselState.STATE_NEXT) {
                     endValue = -this.getWidth();
                     startValue = (int)(this.offset * (float)this.getWidth());
                     // Capped at getCount(), the one-past-the-end position.
                     this.targetPosition = Math.min(this.mCurrentPosition + 1, this.adapter.getCount());
                  } else if(this.state == CarouselState.STATE_PREV) {
                     startValue = (int)(this.offset * (float)this.getWidth());
                     this.targetPosition = Math.max(this.mCurrentPosition - 1, 0);
                     endValue = 0;
                  } else {
                     endValue = 0;
                     startValue = 0;
                  }

                  // Faster flings settle in less time
                  float speedRatio = Math.min(Math.abs(velocityX) / (float)this.maxFlingVelocity, 1.0F);
                  // Example: a fling of five screen widths per second gives a ratio of 0.5 and a
                  // duration of 400 - 125 = 275 ms.
                  this.animator.setDuration((long)(400.0F - speedRatio * 250.0F));
               }

               this.animator.setIntValues(new int[]{startValue, endValue});
               this.animator.start();
               // Fires on every such release, with targetPosition unchanged when the swipe snaps
               // back.
               if(this.listener != null) {
                  this.listener.onPageSelected(this.targetPosition);
               }
            }

            this.velocityTracker.clear();
            break;
         case MotionEvent.ACTION_MOVE:
            this.deltaX = x - this.downX;
            // Small moves are ignored until they pass the touch slop, unless a page swipe is
            // already under way.
            if(!(Math.abs(x - this.downX) > (float)this.touchSlop) && this.state != CarouselState.STATE_PREV && this.state != CarouselState.STATE_NEXT) {
               break;
            }

            this.offset = this.deltaX / (float)this.getWidth();
            if(this.offset > 0.0F) {
               // Dragging right on the first page stretches the whole view instead of paging back.
               if(this.mCurrentPosition <= 0) {
                  this.setState(CarouselState.STATE_OVERSCROLL);
                  this.applySwipeTransform();
                  break;
               }

               // Paging back shifts offset into the range -1 to 0 to match the cards that
               // setState(PREV) binds one page earlier.
               this.offset -= 1.0F;
               this.setState(CarouselState.STATE_PREV);
               this.applyOffset(this.offset);
               break;
            }

            // Left drags do nothing once the front card is at getCount().
            if(this.mCurrentPosition < this.adapter.getCount()) {
               this.setState(CarouselState.STATE_NEXT);
               this.applyOffset(this.offset);
            }
            break;
         default:
            break;
         }

         handled = true;
      }

      return handled;
   }

   /**
    * Whole-view overscroll effect: offset 0.5 shifts the carousel 40dp right and scales it to 95%.
    */
   final void applySwipeTransform() {
      this.setTranslationX(this.offset * (float)ResourceUtil.dipToPx(80.0F));
      this.setScaleX(1.0F - this.offset * 0.1F);
      this.setScaleY(1.0F - this.offset * 0.1F);
   }

   /**
    * Moves the stack for a swipe fraction between -1 and 0. The front card flies left by up to 1.5
    * widths while it rotates and grows, and children 1 to 3 move toward the slot in front of them.
    * Example: child 3 goes from -70dp and scale 0.9 at 0 to -120dp and scale 1.0 at -1; child 0
    * never moves.
    */
   final void applyOffset(float position) {
      this.getTopView().setTranslationX((float)this.translations[this.cardCount - 1] + (float)this.getWidth() * position * 1.5F);
      this.getTopView().setRotation(Math.abs(position) * 20.0F);
      this.getTopView().setRotationY(Math.abs(position) * -20.0F);
      setViewScale(this.getTopView(), 1.0F + Math.abs(position) * 0.1F);

      for(int index = 1; index < this.cardCount - 1; ++index) {
         this.getChildAt(index).setTranslationX((float)this.translations[index] + (float)(this.translations[index] - this.translations[index + 1]) * position);
         setViewScale(this.getChildAt(index), this.scales[index] + (this.scales[index] - this.scales[index + 1]) * position);
      }

      this.invalidate();
      // Reports a fractional page. While paging back the base is one lower, so offset -0.4 from
      // page 3 reports 2.4; paging forward it reports 3.4.
      if(this.listener != null) {
         int basePosition;
         if(this.state != CarouselState.STATE_PREV && (this.state != CarouselState.STATE_SETTLING || this.lastState != CarouselState.STATE_PREV)) {
            if(this.state != CarouselState.STATE_NEXT && (this.state != CarouselState.STATE_SETTLING || this.lastState != CarouselState.STATE_NEXT)) {
               basePosition = this.mCurrentPosition;
            } else {
               basePosition = this.mCurrentPosition;
            }
         } else {
            basePosition = this.mCurrentPosition - 1;
         }

         this.listener.onScrolled((float)basePosition + Math.abs(position));
      }

   }

   /**
    * Does nothing when the state is unchanged, so the per-frame SETTLING calls are cheap and each
    * rebind below runs once per state entry.
    */
   final void setState(int newState) {
      if(this.state != newState) {
         this.lastState = this.state;
         this.state = newState;
         // The cases follow StateIndexMap: 1 is IDLE, 2 NEXT, 3 PREV and 4 OVERSCROLL. INIT and
         // SETTLING fall to the default.
         switch(StateIndexMap.stateIndex[newState - 1]) {
         case 1:
            // Layer type 0 is LAYER_TYPE_NONE. Listeners get the old position as the second
            // argument because mCurrentPosition changes only after the call.
            this.setLayerTypes(0);
            if(this.listener != null) {
               this.listener.onPageChanged(this.targetPosition, this.mCurrentPosition);
            }

            this.mCurrentPosition = this.targetPosition;
            return;
         case 2:
            // Layer type 2 is LAYER_TYPE_HARDWARE, used while dragging. Coming from PREV, the
            // cards are rebound back to the current page.
            this.setLayerTypes(2);
            if(this.lastState != CarouselState.STATE_PREV) {
               return;
            }

            this.bindViews(Math.min(this.mCurrentPosition, this.adapter.getCount()));
            return;
         case 3:
            this.setLayerTypes(2);
            // Binds one page earlier, so the previous card sits in front and slides in as offset
            // rises toward 0.
            this.bindViews(Math.max(this.mCurrentPosition - 1, 0));
            return;
         case 4:
            // Entering overscroll returns the cards to their resting slots.
            this.applyOffset(0.0F);
            return;
         default:
         }
      }

   }

   private void setLayerTypes(int layerType) {
      for(int index = 0; index < this.cardCount; ++index) {
         this.getChildAt(index).setLayerType(layerType, null);
      }

   }

   public final View getTopView() {
      return this.getChildAt(this.cardCount - 1);
   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // ChannelDrawables stays disabled while the carousel is attached and onDetachedFromWindow
      // re-enables it, so these two calls must stay paired.
      ChannelDrawables.setEnabled(false);
   }

   @Override
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      ChannelDrawables.setEnabled(true);
   }
}
