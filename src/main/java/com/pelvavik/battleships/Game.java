/*
 * Runs the play screen for one grid puzzle where ships of length 1 to 5 must be placed to match
 * row and column counts. The constructor loads the level from a saved game or unpacks a packed
 * table entry into a hex-digit definition string, then reads from it the grid size, the clue
 * counts, the cell values and five ship targets before building the field, header, ship counter
 * and dialogs. Every cell change and undo follows the same steps: push or pop an undo entry,
 * update posibilities, save the whole state through Helpers, recount ships with recalcShips and
 * refresh the ship counter. After a cell change CheckForVictory compares the board with the clues
 * and targets, and a once-a-minute timer releases the keep-screen-on request after a stretch
 * without clicks.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Base64;
import com.pelvavik.engine.BigInteger;
import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.IntervalTimer;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.Time;
import com.pelvavik.engine.WonDialog;
import com.pelvavik.engine.uHost;

import java.util.Stack;

public class Game extends Screen {

  /**
   * Ticks once a minute from the constructor to count idle minutes; onDestroy stops it.
   */
  IntervalTimer screenTimer = new IntervalTimer();

  /**
   * Indexed by value, so ToHex(10) gives 'A'; fromHex maps the characters back.
   */
  static final String hexTable = "0123456789ABCDEF";
  public boolean isShowingError = false;


  /**
   * Hex-digit string laid out as size X, size Y, FIELDSIZEY row counts, FIELDSIZEX column counts,
   * FIELDSIZEX * FIELDSIZEY cell values, then five ship counts; a 10x10 level is 2 + 10 + 10 + 100
   * + 5 = 127 characters.
   */
  String levelDefinition = "";

  /**
   * userTotalClicks only grows, while userClicksWithUndo also drops by one per undo; both are
   * saved on every change and sent on a win.
   */
  int userTotalClicks = 0;
  int userClicksWithUndo = 0;
  int playedSeconds = 0;

  /**
   * True for each cell whose character in levelDefinition is not '0'; the flags come from the
   * definition even when a save restores other cell values.
   */
  public boolean []isInitial = null;
  /**
   * header_x[x] is the required number of cells >= 2 in column x, and header_y[y] the same for row
   * y; isPlayerWon compares against both.
   */
  public int []header_x = null;
  public int []header_y = null;

  /**
   * Required number of ships of length 1 to 5, read from the last five characters of
   * levelDefinition.
   */
  int ships1 = 0;
  int ships2 = 0;
  int ships3 = 0;
  int ships4 = 0;
  int ships5 = 0;

  /**
   * Ships of each length currently recognised on the board, recomputed from scratch by each
   * recalcShips call.
   */
  int foundShips1 = 0;
  int foundShips2 = 0;
  int foundShips3 = 0;
  int foundShips4 = 0;
  int foundShips5 = 0;


  /**
   * screenIsOn mirrors the last value sent to host.KeepScreenOn so the call is made only when it
   * changes; lastClickMinAgo counts timer ticks since the last click or undo.
   */
  boolean screenIsOn = true;
  int lastClickMinAgo = 0;

  /**
   * Each size is read from one hex digit, so it is at most 15; that also keeps x and y inside the
   * 4-bit slots of undo entries.
   */
  public int FIELDSIZEX = 1;
  public int FIELDSIZEY = 1;


  public Game(ScreenView activity, uHost host) {
    super(activity, host);
    _currentLevel = host.localStorage_getStringItem("currentDiff");
    _currentLevelIdx = host.localStorage_getStringItem("currentGameIdx");
    _gameID = host.localStorage_getIntItem("currentGameId");
    inProgressGames = Helpers.GetInProgressGames(host, host.GetUserUID(), _currentLevel);

    levelDefinition = "";

    // The fifth character of the stored level name picks the packed level table; for any other
    // character levelDefinition stays empty and the table branch below cannot parse a size from
    // it.
    switch(_currentLevel.charAt(4)){
      case '1': levelDefinition = UnpackLevel(Levels1.levels[_gameID]); break;
      case '2': levelDefinition = UnpackLevel(Levels2.levels[_gameID]); break;
      case '3': levelDefinition = UnpackLevel(Levels3.levels[_gameID]); break;
      case '4': levelDefinition = UnpackLevel(Levels4.levels[_gameID]); break;
      case '5': levelDefinition = UnpackLevel(Levels5.levels[_gameID]); break;
      case '6': levelDefinition = UnpackLevel(Levels6.levels[_gameID]); break;
    }

    // A saved game takes priority over the table entry and supplies its own definition, the
    // current cell values, click counts, play time and undo history.
    SavedGame savedGame = Helpers.GetSavedGame(host, host.GetUserUID(), _currentLevel, _gameID);
    if (savedGame != null){
      levelDefinition = savedGame.levelDef;

      FIELDSIZEX = fromHex(levelDefinition.charAt(0));
      FIELDSIZEY = fromHex(levelDefinition.charAt(1));

      posibilities = new int[FIELDSIZEX * FIELDSIZEY];

      for (int i=0; i<posibilities.length; ++i){
        // The saved state holds one hex digit per cell, in the same x-major order as posibilities.
        posibilities[i] = fromHex(savedGame.state.charAt(i));
      }

      userTotalClicks = savedGame.clicks[0];
      userClicksWithUndo = savedGame.clicks[1];
      playedSeconds = savedGame.playedSeconds;

      undoStack = savedGame.undo;
      // A save without undo history gets an empty stack so later push, pop and size checks work.
      if (undoStack == null){
        undoStack = new Stack<>();
      }

    }else {
      FIELDSIZEX = fromHex(levelDefinition.charAt(0));
      FIELDSIZEY = fromHex(levelDefinition.charAt(1));

      posibilities = new int[FIELDSIZEX * FIELDSIZEY];
      for (int i = 0; i < posibilities.length; ++i) {
        // A fresh game starts from the definition's own cells, which begin after the two size
        // digits and both clue lists; an 8x8 grid puts cell 0 at string index 18.
        posibilities[i] = fromHex(levelDefinition.charAt(2 + FIELDSIZEX + FIELDSIZEY + i));
      }

      undoStack = new Stack<>();
    }

    isInitial = new boolean [FIELDSIZEX * FIELDSIZEY];
    for (int i=0; i<isInitial.length; ++i){
      isInitial[i] = (levelDefinition.charAt(2 + FIELDSIZEX + FIELDSIZEY + i) != '0');
    }

    header_x = new int[FIELDSIZEX];
    header_y = new int[FIELDSIZEY];

    // Column counts follow the row counts: they start at 2 + FIELDSIZEY, while row counts start at
    // 2.
    for (int i=0; i<FIELDSIZEX; ++i){
      header_x[i] = fromHex(levelDefinition.charAt(2 + FIELDSIZEY + i));
    }
    for (int i=0; i<FIELDSIZEY; ++i){
      header_y[i] = fromHex(levelDefinition.charAt(2 + i));
    }

    // Ship counts follow the cell block; for a 10x10 grid they start at index 2 + 10 + 10 + 100 =
    // 122.
    int shipsChar = 2 + FIELDSIZEX + FIELDSIZEY + FIELDSIZEX * FIELDSIZEY;

    ships1 = fromHex(levelDefinition.charAt(shipsChar));
    ships2 = fromHex(levelDefinition.charAt(shipsChar + 1));
    ships3 = fromHex(levelDefinition.charAt(shipsChar + 2));
    ships4 = fromHex(levelDefinition.charAt(shipsChar + 3));
    ships5 = fromHex(levelDefinition.charAt(shipsChar + 4));

    // Place main container in center
    container = new FixedDesignPanel(480, 630, 630, 630);
    container.setLeft(0);
    container.setTop(0);
    container.setRight(0);
    container.setBottom(0);
    container.setBackgroundColor(App.theme.GAME_BACKGROUND_COLOR);
    AddChild(container);
    // Receives each new cell value from gameField; after a win it does nothing, otherwise the old
    // value is pushed for undo before it is overwritten.
    gameField = new GameField(this, (x, y, value) -> {
      if (isWonMode) return;
      // Cells are stored x-major at y + FIELDSIZEY * x; on an 8-tall grid x = 2, y = 3 is index
      // 19.
      int current = posibilities[(y + FIELDSIZEY * x)];

      userTotalClicks++;
      userClicksWithUndo++;

      // With x = 3, y = 5 and old value 0 this gives (5 * 16 + 3) * 16 + 0 = 1328.
      long undoItem = (y*16L + x);
      undoItem = undoItem * 16L + current;

      undoStack.push(undoItem);

      String currentUserUid = host.GetUserUID();
      posibilities[(y + FIELDSIZEY * x)] = value;

      // The in-progress flag is written to storage only on the first change to this level.
      if (inProgressGames[_gameID] != 1){
        inProgressGames[_gameID] = 1;
        Helpers.SetInProgressGames(host, currentUserUid, _currentLevel, inProgressGames);
      }

      // The whole game is saved after every click, so a reload through the constructor resumes at
      // this exact state.
      Helpers.SaveGame(host, currentUserUid, _currentLevel, _gameID, levelDefinition,
          getStateString(posibilities), undoStack, userTotalClicks, userClicksWithUndo, playedSeconds);

      header.showUndo();
      // recalcShips must run before CheckForVictory, because isPlayerWon reads the foundShips
      // counters it sets.
      recalcShips();
      shipsField.updateShips(
          isShowingError,
          ships1,
          ships2,
          ships3,
          ships4,
          ships5,
          foundShips1,
          foundShips2,
          foundShips3,
          foundShips4,
          foundShips5
      );
      CheckForVictory();

      EnableScreenIfRequired();
    });
    gameField.setTop(60);
    gameField.setLeft(0);
    gameField.setRight(0);
    gameField.setBottom(80);
    container.AddChild(gameField);

    // 80 dp height

    shipsField = new ShipsField();
    shipsField.setHeight(80);
    shipsField.setLeft(20);
    shipsField.setRight(20);
    shipsField.setBottom(0);
    container.AddChild(shipsField);


    // 60 dp height
    header = new GameHeader(MessageFormat.Format(AppResources.getString(Strings.game_level_x_title), _currentLevelIdx));
    header.setLeft(0);
    header.setTop(0);
    header.setRight(0);
    header.setHeight(60);
    header.onBackPressed(this::onBackPressed);
    header.onMenuPressed(() -> gameMenuDialog.setVisibility(true));
    header.onUndoPressed(() -> {
      // prevent undo press during victory mode
      if (!isWonMode) undoPressed();
    });
    container.AddChild(header);


    // Clicking "Start Over" will open "Are you sure?" dialog
    startOverDialog = new StartOverDialog(480, 630, 630, 630);
    startOverDialog.setLeft(0);
    startOverDialog.setTop(0);
    startOverDialog.setRight(0);
    startOverDialog.setBottom(0);
    startOverDialog.setVisibility(false);
    // Deleting the save and reloading makes the new constructor take the table branch, giving the
    // starting board and an empty undo stack.
    startOverDialog.setOnOkClick(() -> {

      String currentUserUid = host.GetUserUID();
      Helpers.DeleteSavedGame(host, currentUserUid, _currentLevel, _gameID);
      inProgressGames[_gameID] = 0;
      Helpers.SetInProgressGames(host, currentUserUid, _currentLevel, inProgressGames);

      header.hideUndo();

      startOverDialog.setVisibility(false);

      host.ReloadActivity();
    });
    startOverDialog.setOnCancelClick(() -> startOverDialog.setVisibility(false));
    container.AddChild(startOverDialog);


    // GameMenu Opens with 3 buttons: "Start Over", "Change Theme", "Close"
    gameMenuDialog = new GameMenuDialog(this, 480, 630, 630, 630);
    gameMenuDialog.setLeft(0);
    gameMenuDialog.setTop(0);
    gameMenuDialog.setRight(0);
    gameMenuDialog.setBottom(0);
    gameMenuDialog.setVisibility(false);
    gameMenuDialog.setOnCloseClick(() -> gameMenuDialog.setVisibility(false));
    gameMenuDialog.setOnStartOverClick(() -> {
      gameMenuDialog.setVisibility(false);
      startOverDialog.setVisibility(true);});
    // Switching the theme reloads the screen so every view is rebuilt with the new theme's colors.
    gameMenuDialog.setOnThemeClick(() -> {
      if (App.theme.IS_NIGHT_THEME) App.theme.WhiteTheme(host);
      else App.theme.DarkTheme(host);
      // close dialog menu
      gameMenuDialog.setVisibility(false);

      // reload screen
      host.ReloadActivity();
    });
    container.AddChild(gameMenuDialog);


    wonDialog = new WonDialog(480, 630, 630, 630,
        AppResources.getString(Strings.game_won_title),
        AppResources.getString(Strings.game_won_text),
        AppResources.getString(Strings.game_won_ok_button_text)
    );
    wonDialog.setLeft(0);
    wonDialog.setTop(0);
    wonDialog.setRight(0);
    wonDialog.setBottom(0);
    wonDialog.setVisibility(false);
    wonDialog.setOnOkClick(()->{
      wonDialog.setVisibility(false);
    });
    container.AddChild(wonDialog);


    // On load the undo button appears only if a restored history exists.
    if (undoStack.size() > 0){
      header.showUndo();
    }


    // Fills the ship counter before the first click, including for a restored board.
    recalcShips();
    shipsField.updateShips(
        isShowingError,
        ships1,
        ships2,
        ships3,
        ships4,
        ships5,
        foundShips1,
        foundShips2,
        foundShips3,
        foundShips4,
        foundShips5
    );

    // Keep Screen On


    host.KeepScreenOn(true);
    // The check runs before the increment, so with no clicks the counter first exceeds 15 on the
    // 17th tick, about 17 minutes in; EnableScreenIfRequired resets it.
    screenTimer.Start(60*1000, () -> {
      if (lastClickMinAgo > 15){
        if (screenIsOn){
          host.KeepScreenOn(false);
          screenIsOn = false;
        }
      }
      lastClickMinAgo++;
    });
  }

  /**
   * Called after each click and undo: resets the idle count and turns keep-screen-on back on if
   * the timer released it.
   */
  public void EnableScreenIfRequired(){
    lastClickMinAgo = 0;
    if (!screenIsOn){
      host.KeepScreenOn(true);
      screenIsOn = true;
    }
  }

  /**
   * Valid for 0 to 15; any other value makes charAt throw.
   */
  public static char ToHex(int value){
    return hexTable.charAt(value);
  }

  /**
   * Decodes the Base64 text into a BigInteger and reads fields in a fixed order, writing each as
   * one hex digit in the layout the constructor parses; the order of ExtractValue calls must match
   * that layout.
   */
  private static String UnpackLevel(String packedLevel) {
    byte []bytes = Base64.FromBase64String(packedLevel);


    StringBuilder builder = new StringBuilder();
    BigInteger integer = new BigInteger(bytes);

    int sizeX = integer.ExtractValue(17);
    builder.append(ToHex(sizeX));

    int sizeY = integer.ExtractValue(17);
    builder.append(ToHex(sizeY));

    // Row counts come first, each read with sizeX + 1, one more than the largest count a row of
    // sizeX cells can hold; column counts use sizeY + 1 likewise.
    for (int i=0; i<sizeY; ++i){
      builder.append(ToHex(integer.ExtractValue(sizeX + 1)));
    }

    for (int i=0; i<sizeX; ++i){
      builder.append(ToHex(integer.ExtractValue(sizeY + 1)));
    }

    for (int i=0; i<sizeX * sizeY; ++i){
      // Values 0 to 8 are written as their digit and 9 as 'A', so fromHex later reads it as 10;
      // any other value throws.
      int value = integer.ExtractValue(10);
      switch (value){
        case 9: builder.append('A'); break;
        case 8: builder.append('8'); break;
        case 7: builder.append('7'); break;
        case 6: builder.append('6'); break;
        case 5: builder.append('5'); break;
        case 4: builder.append('4'); break;
        case 3: builder.append('3'); break;
        case 2: builder.append('2'); break;
        case 1: builder.append('1'); break;
        case 0: builder.append('0'); break;
        default: throw new RuntimeException("Unknown item! = " + value);
      }
    }

    // Five ship counts, each read with 7 and written as one hex digit.
    int ships1 = integer.ExtractValue(7);
    builder.append(ToHex(ships1));

    int ships2 = integer.ExtractValue(7);
    builder.append(ToHex(ships2));

    int ships3 = integer.ExtractValue(7);
    builder.append(ToHex(ships3));

    int ships4 = integer.ExtractValue(7);
    builder.append(ToHex(ships4));

    int ships5 = integer.ExtractValue(7);
    builder.append(ToHex(ships5));

    return builder.toString();
  }

  @Override
  public void onDestroy() {
    // Stopping the timer keeps its callback from calling the host after the screen is destroyed.
    if (screenTimer != null){
      screenTimer.Stop();
    }
  }

  /**
   * Reverts the newest cell change and saves; userTotalClicks is left alone so it still counts
   * undone clicks, and the undo button hides once the stack is empty.
   */
  private void undoPressed() {
    if (undoStack.size() == 0) return;

    userClicksWithUndo--;
    // Undo item is packed as (y * 16 + x) * 16 + previous value
    long undoItem = undoStack.pop();

    // Unpacks with remainders and floors of 16: 1328 gives value 0, then 83 gives x = 3, then 5
    // gives y = 5.
    int item = (int)(undoItem % 16L);
    undoItem = (long) com.pelvavik.engine.Math.Floor(undoItem / 16D);

    int x = (int)(undoItem % 16L);

    int y = (int)((long)com.pelvavik.engine.Math.Floor(undoItem / 16D) % 16L);

    posibilities[(y+FIELDSIZEY*x)] = item;

    String currentUserUid = host.GetUserUID();
    if (inProgressGames[_gameID] != 1){
      inProgressGames[_gameID] = 1;
      Helpers.SetInProgressGames(host, currentUserUid, _currentLevel, inProgressGames);
    }

    Helpers.SaveGame(host, currentUserUid, _currentLevel, _gameID, levelDefinition,
        getStateString(posibilities), undoStack, userTotalClicks, userClicksWithUndo, playedSeconds);

    if (undoStack.size() == 0){
      header.hideUndo();
    }else {
      header.showUndo();
    }

    EnableScreenIfRequired();
    recalcShips();
    shipsField.updateShips(
        isShowingError,
        ships1,
        ships2,
        ships3,
        ships4,
        ships5,
        foundShips1,
        foundShips2,
        foundShips3,
        foundShips4,
        foundShips5
    );
    this.invalidate();
  }

  /**
   * Counts finished ships by scanning each possible left or top end; per the checks, 1 is water, 2
   * a single-cell ship, 5 and 6 horizontal ends, 3 and 4 vertical ends, any value above 2 a middle
   * part, and 9 either end if the cell beyond it is water or off the board.
   */
  void recalcShips(){
    foundShips1 = 0;
    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 2){
          //1x1
          foundShips1++;
        }else if (posibilities[FIELDSIZEY * x + y] == 9){
          // A 9 counts as a single-cell ship only when all four neighbours are water or off the
          // board.
          boolean correct = true;
          correct = correct && IsWater(x - 1, y);
          correct = correct && IsWater(x + 1, y);
          correct = correct && IsWater(x, y - 1);
          correct = correct && IsWater(x, y + 1);
          if (correct){
            foundShips1++;
          }
        }
      }
    }

    // Reset only here; the vertical loop below adds to the same counter, as it does for lengths 3
    // to 5.
    foundShips2 = 0;
    // The bound FIELDSIZEX - 1 keeps x + 1 on the grid; longer ships use - 2, - 3 and - 4 the same
    // way.
    for (int x=0; x<FIELDSIZEX - 1; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 5 && posibilities[FIELDSIZEY * (x + 1) + y] == 6){
          // 2x1
          foundShips2++;
        }else if (posibilities[FIELDSIZEY * x + y] == 9 || posibilities[FIELDSIZEY * x + y] == 5){
          if (posibilities[FIELDSIZEY * (x + 1) + y] == 9 || posibilities[FIELDSIZEY * (x + 1) + y] == 6){
            // 2x1
            boolean correct = true;

            // Only a 9 end needs water beyond it; 5 and 6 already mark the ends. A row starting 9,
            // 6 counts because IsWater(-1, y) is off the board.
            if (posibilities[FIELDSIZEY * x + y] == 9){
              correct = correct && IsWater(x - 1, y);
            }

            if (posibilities[FIELDSIZEY * (x + 1) + y] == 9){
              correct = correct && IsWater(x + 2, y);
            }

            if (correct){
              foundShips2++;
            }
          }
        }
      }
    }

    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY - 1; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 3 && posibilities[FIELDSIZEY * x + (y + 1)] == 4){
          // 1x2
          foundShips2++;
        }else if (posibilities[FIELDSIZEY * x + y] == 3 || posibilities[FIELDSIZEY * x + y] == 9){
          if (posibilities[FIELDSIZEY * x + (y + 1)] == 9 || posibilities[FIELDSIZEY * x + (y + 1)] == 4){
            // 1x2

            boolean correct = true;

            if (posibilities[FIELDSIZEY * x + y] == 9){
              correct = correct && IsWater(x, y - 1);
            }

            if (posibilities[FIELDSIZEY * x + (y + 1)] == 9){
              correct = correct && IsWater(x, y + 2);
            }

            if (correct){
              foundShips2++;
            }
          }
        }
      }
    }

    foundShips3 = 0;
    for (int x=0; x<FIELDSIZEX - 2; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        // The middle cell only has to be above 2, so any part code, 9 included, fills it.
        if (posibilities[FIELDSIZEY * x + y] == 5 && posibilities[FIELDSIZEY * (x + 1) + y] > 2 && posibilities[FIELDSIZEY * (x + 2) + y] == 6){
          // 3x1
          foundShips3++;
        }else if (posibilities[FIELDSIZEY * x + y] == 9 || posibilities[FIELDSIZEY * x + y] == 5){
          if (posibilities[FIELDSIZEY * (x + 1) + y] > 2){
            if (posibilities[FIELDSIZEY * (x + 2) + y] == 9 || posibilities[FIELDSIZEY * (x + 2) + y] == 6){
              // 3x1

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x - 1, y);
              }

              if (posibilities[FIELDSIZEY * (x + 2) + y] == 9){
                correct = correct && IsWater(x + 3, y);
              }

              if (correct){
                foundShips3++;
              }
            }
          }
        }
      }
    }

    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY - 2; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 3 && posibilities[FIELDSIZEY * x + (y + 1)] > 2 && posibilities[FIELDSIZEY * x + (y + 2)] == 4){
          // 1x3
          foundShips3++;
        }else if (posibilities[FIELDSIZEY * x + y] == 3 || posibilities[FIELDSIZEY * x + y] == 9){
          if (posibilities[FIELDSIZEY * x + (y + 1)] > 2){
            if (posibilities[FIELDSIZEY * x + (y + 2)] == 9 || posibilities[FIELDSIZEY * x + (y + 2)] == 4){
              // 1x3

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x, y - 1);
              }

              if (posibilities[FIELDSIZEY * x + (y + 2)] == 9){
                correct = correct && IsWater(x, y + 3);
              }

              if (correct){
                foundShips3++;
              }
            }
          }
        }
      }
    }

    foundShips4 = 0;
    for (int x=0; x<FIELDSIZEX - 3; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 5 && posibilities[FIELDSIZEY * (x + 1) + y] > 2 && posibilities[FIELDSIZEY * (x + 2) + y] > 2 && posibilities[FIELDSIZEY * (x + 3) + y] == 6){
          // 4x1
          foundShips4++;
        }else if (posibilities[FIELDSIZEY * x + y] == 9 || posibilities[FIELDSIZEY * x + y] == 5){
          if (posibilities[FIELDSIZEY * (x + 1) + y] > 2 && posibilities[FIELDSIZEY * (x + 2) + y] > 2){
            if (posibilities[FIELDSIZEY * (x + 3) + y] == 9 || posibilities[FIELDSIZEY * (x + 3) + y] == 6){
              // 4x1

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x - 1, y);
              }

              if (posibilities[FIELDSIZEY * (x + 3) + y] == 9){
                correct = correct && IsWater(x + 4, y);
              }

              if (correct){
                foundShips4++;
              }
            }
          }
        }
      }
    }

    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY - 3; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 3 && posibilities[FIELDSIZEY * x + (y + 1)] > 2 && posibilities[FIELDSIZEY * x + (y + 2)] > 2 && posibilities[FIELDSIZEY * x + (y + 3)] == 4){
          // 1x4
          foundShips4++;
        }else if (posibilities[FIELDSIZEY * x + y] == 3 || posibilities[FIELDSIZEY * x + y] == 9){
          if (posibilities[FIELDSIZEY * x + (y + 1)] > 2 && posibilities[FIELDSIZEY * x + (y + 2)] > 2){
            if (posibilities[FIELDSIZEY * x + (y + 3)] == 9 || posibilities[FIELDSIZEY * x + (y + 3)] == 4){
              // 1x4

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x, y - 1);
              }

              if (posibilities[FIELDSIZEY * x + (y + 3)] == 9){
                correct = correct && IsWater(x, y + 4);
              }

              if (correct){
                foundShips4++;
              }
            }
          }
        }
      }
    }

    foundShips5 = 0;
    for (int x=0; x<FIELDSIZEX - 4; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 5 && posibilities[FIELDSIZEY * (x + 1) + y] > 2 && posibilities[FIELDSIZEY * (x + 2) + y] > 2 && posibilities[FIELDSIZEY * (x + 3) + y] > 2 && posibilities[FIELDSIZEY * (x + 4) + y] == 6){
          // 5x1
          foundShips5++;
        }else if (posibilities[FIELDSIZEY * x + y] == 9 || posibilities[FIELDSIZEY * x + y] == 5){
          if (posibilities[FIELDSIZEY * (x + 1) + y] > 2 && posibilities[FIELDSIZEY * (x + 2) + y] > 2 && posibilities[FIELDSIZEY * (x + 3) + y] > 2){
            if (posibilities[FIELDSIZEY * (x + 4) + y] == 9 || posibilities[FIELDSIZEY * (x + 4) + y] == 6){
              // 5x1

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x - 1, y);
              }

              if (posibilities[FIELDSIZEY * (x + 4) + y] == 9){
                correct = correct && IsWater(x + 5, y);
              }

              if (correct){
                foundShips5++;
              }
            }
          }
        }
      }
    }

    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY - 4; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 3 && posibilities[FIELDSIZEY * x + (y + 1)] > 2 && posibilities[FIELDSIZEY * x + (y + 2)] > 2 && posibilities[FIELDSIZEY * x + (y + 3)] > 2 && posibilities[FIELDSIZEY * x + (y + 4)] == 4){
          // 1x5
          foundShips5++;
        }else if (posibilities[FIELDSIZEY * x + y] == 3 || posibilities[FIELDSIZEY * x + y] == 9){
          if (posibilities[FIELDSIZEY * x + (y + 1)] > 2 && posibilities[FIELDSIZEY * x + (y + 2)] > 2 && posibilities[FIELDSIZEY * x + (y + 3)] > 2){
            if (posibilities[FIELDSIZEY * x + (y + 4)] == 9 || posibilities[FIELDSIZEY * x + (y + 4)] == 4){
              // 1x5

              boolean correct = true;

              if (posibilities[FIELDSIZEY * x + y] == 9){
                correct = correct && IsWater(x, y - 1);
              }

              if (posibilities[FIELDSIZEY * x + (y + 4)] == 9){
                correct = correct && IsWater(x, y + 5);
              }

              if (correct){
                foundShips5++;
              }
            }
          }
        }
      }
    }

  }

  /**
   * Off-board positions count as water so ships touching the edge can be complete; on the board
   * only value 1 is water.
   */
  boolean IsWater(int x, int y){
    if (!XYValid(x, y)) return true;

    return (posibilities[FIELDSIZEY * x + y] == 1);
  }

  /**
   * Turns each cell value 0 to 15 into one hex digit in x-major order, the form the constructor
   * reads back from a save; other values throw.
   */
  private String getStateString(int[] pos){
    StringBuilder builder = new StringBuilder();
    for (int i : pos){
      switch (i){
        case 15: builder.append('F'); break;
        case 14: builder.append('E'); break;
        case 13: builder.append('D'); break;
        case 12: builder.append('C'); break;
        case 11: builder.append('B'); break;
        case 10: builder.append('A'); break;
        case 9: builder.append('9'); break;
        case 8: builder.append('8'); break;
        case 7: builder.append('7'); break;
        case 6: builder.append('6'); break;
        case 5: builder.append('5'); break;
        case 4: builder.append('4'); break;
        case 3: builder.append('3'); break;
        case 2: builder.append('2'); break;
        case 1: builder.append('1'); break;
        case 0: builder.append('0'); break;
        default: throw new RuntimeException("Error #27634627365");
      }
    }

    return builder.toString();
  }

  /**
   * Must follow recalcShips. On a win isWonMode makes the click handler and undo do nothing, the
   * menu's game buttons are disabled, the level is marked won, and the save and in-progress flag
   * are removed before the dialog shows and statistics are sent.
   */
  private void CheckForVictory() {
    if (isPlayerWon()){

      isWonMode = true;
      gameMenuDialog.disableGameButtons();
      header.hideUndo();

      String currentUserUid = host.GetUserUID();
      int []wonGames = Helpers.GetWonGames(host, currentUserUid, _currentLevel);
      wonGames[_gameID] = 1;

      Helpers.SetWonGames(host, currentUserUid, _currentLevel, wonGames);

      Helpers.DeleteSavedGame(host, currentUserUid, _currentLevel, _gameID);
      inProgressGames[_gameID] = 0;
      Helpers.SetInProgressGames(host, currentUserUid, _currentLevel, inProgressGames);

      wonDialog.setVisibility(true);
      App.SyncGame(host);
      this.invalidate();
      ProcessServerWonLevel(host, levelDefinition, userTotalClicks, userClicksWithUndo, playedSeconds);
    }
  }

  /**
   * Sends player, app name, level definition, current time, play time and both click counts as
   * JSON; both response callbacks are empty, so the reply is ignored.
   */
  private static void ProcessServerWonLevel(uHost host, String levelDefinition, int userTotalClicks, int userClicksWithUndo, int playedSeconds) {
    try{
      Dictionary<String,Object> data = new Dictionary<>();
      data.Add("player", host.GetUserUID());
      data.Add("game", App.APP_NAME);
      data.Add("level", levelDefinition);
      data.Add("time", Time.GetCurrentTimeSeconds());
      data.Add("play_time", playedSeconds);
      data.Add("total_clicks", userTotalClicks);
      data.Add("total_clicks_wundo", userClicksWithUndo);
      byte []bytes = JsonConverter.ToBytes(data);

      host.httpPost(
          "https://games.example/apps/"+App.APP_NAME+"/levelStat",
          bytes,
          "application/json",
          (s,b)->{},
          (s,b)->{}
      );
    }catch (Exception ex){
      // Errors while sending statistics to the server are ignored.
    }
  }

  @Override
  public void onSizeChanged(int newWidth, int newHeight){
    // Taller than wide counts as portrait, so a square size is handled as landscape.
    boolean isPortrait = (newHeight > newWidth);
    shipsField.onSizeChanged(shipsField.getComputedWidth(isPortrait), shipsField.getComputedHeight(isPortrait));
  }

  /**
   * Checks in order: no cell is 0, each column and row has exactly its clue count of cells >= 2,
   * no two such cells touch diagonally, and found ship counts equal the targets.
   */
  private boolean isPlayerWon() {
    if (!isAllFilled()) return false;

    for (int x=0; x<FIELDSIZEX; ++x){
      int cnt = 0;
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[(FIELDSIZEY * x + y)] >= 2) {
          cnt++;
        }
      }

      if (cnt != header_x[x]){
        return false;
      }
    }

    for (int y=0; y<FIELDSIZEY; ++y){
      int cnt = 0;
      for (int x=0; x<FIELDSIZEX; ++x){
        if (posibilities[(FIELDSIZEY * x + y)] >= 2) {
          cnt++;
        }
      }

      if (cnt != header_y[y]){
        return false;
      }
    }

    // Only the down-right and down-left neighbours are checked; every diagonal pair has an upper
    // cell, so scanning all cells covers every pair.
    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[(FIELDSIZEY * x + y)] >= 2){
          if (XYValid(x + 1, y + 1) && posibilities[(FIELDSIZEY * (x + 1) + (y + 1))] >= 2) return false;
          if (XYValid(x - 1, y + 1) && posibilities[(FIELDSIZEY * (x - 1) + (y + 1))] >= 2) return false;
        }
      }
    }

    if (foundShips1 != ships1) return false;
    if (foundShips2 != ships2) return false;
    if (foundShips3 != ships3) return false;
    if (foundShips4 != ships4) return false;
    if (foundShips5 != ships5) return false;

    return true;
  }

  public boolean XYValid(int x, int y) {
    if (x < 0) return false;
    if (y < 0) return false;
    if (x >= FIELDSIZEX) return false;
    if (y >= FIELDSIZEY) return false;

    return true;
  }

  /**
   * A cell still at 0 means the board is not filled.
   */
  private boolean isAllFilled() {
    for (int x=0; x<FIELDSIZEX; ++x){
      for (int y=0; y<FIELDSIZEY; ++y){
        if (posibilities[FIELDSIZEY * x + y] == 0){
          return false;
        }
      }
    }
    return true;
  }


  // Events
  @Override
  public void onBackPressed() {
    // Back closes one open dialog at a time in fixed priority and closes the activity only when
    // none is open.
    if (startOverDialog.isVisible()){
      startOverDialog.setVisibility(false);
    }else if (gameMenuDialog.isVisible()){
      gameMenuDialog.setVisibility(false);
    } else if (wonDialog.isVisible()){
      wonDialog.setVisibility(false);
    }else {
      host.CloseActivity();
    }
  }

  /**
   * Reverses ToHex for '1' to '9' and 'A' to 'F'; every other character, lowercase letters
   * included, gives 0.
   */
  int fromHex(char c){
    switch (c){
      case 'F': return 15;
      case 'E': return 14;
      case 'D': return 13;
      case 'C': return 12;
      case 'B': return 11;
      case 'A': return 10;
      case '9': return 9;
      case '8': return 8;
      case '7': return 7;
      case '6': return 6;
      case '5': return 5;
      case '4': return 4;
      case '3': return 3;
      case '2': return 2;
      case '1': return 1;
      default: return 0;
    }
  }

  /**
   * Current value of each cell in x-major order, changed by clicks and undo and read by
   * recalcShips and isPlayerWon.
   */
  public int[] posibilities;
  /**
   * Packed entries, newest on top, saved with the game on every change.
   */
  public Stack<Long> undoStack;
  String _currentLevel;
  String _currentLevelIdx;
  int _gameID;
  /**
   * Flags indexed by _gameID: set to 1 on the first change, back to 0 on start over or a win.
   */
  public int []inProgressGames;

  FixedDesignPanel container;
  GameField gameField;
  ShipsField shipsField;
  GameHeader header;

  StartOverDialog startOverDialog;
  GameMenuDialog gameMenuDialog;
  WonDialog wonDialog;

  /**
   * Set only by CheckForVictory; nothing here clears it, and a reload builds a new Game with it
   * false.
   */
  boolean isWonMode = false;
}
