/*
 * Mutable holder for three int values that the constructor sets together and that getters and
 * setters read or replace one at a time; nothing is validated, so any int, including zero or a
 * negative, is kept as given.
 */
package com.zallavik.blockchallenge.free;

class GiftPackage {
    /**
     * These fields are package-private, so other code in the same package can change them directly
     * without going through the setters.
     */
    int givingSkill, gameRandomBlock, startGameRandomBlock;
    
    public GiftPackage(int givingSkill, int gameRandomBlock, int startGameRandomBlock) {
        super();
        this.givingSkill = givingSkill;
        this.gameRandomBlock = gameRandomBlock;
        this.startGameRandomBlock = startGameRandomBlock;
    }
    
    public int getGivingSkill() {
        return givingSkill;
    }
    
    public void setGivingSkill(int givingSkill) {
        this.givingSkill = givingSkill;
    }
    
    public int getGameRandomBlock() {
        return gameRandomBlock;
    }
    
    public void setGameRandomBlock(int gameRandomBlock) {
        this.gameRandomBlock = gameRandomBlock;
    }
    
    public int getStartGameRandomBlock() {
        return startGameRandomBlock;
    }
    
    public void setStartGameRandomBlock(int startGameRandomBlock) {
        this.startGameRandomBlock = startGameRandomBlock;
    }
}
